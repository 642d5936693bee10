package com.intellij.ide.debugger.render;

public interface ReportHandler {
}

package com.intellij.ide.debugger.render;

public class ReportHandler {
}

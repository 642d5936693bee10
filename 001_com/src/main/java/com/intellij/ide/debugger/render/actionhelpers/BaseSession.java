package com.intellij.ide.debugger.render.actionhelpers;

public interface BaseSession {
}

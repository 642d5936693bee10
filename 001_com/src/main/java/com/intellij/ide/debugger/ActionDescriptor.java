package com.intellij.ide.debugger;

public class ActionDescriptor {
}

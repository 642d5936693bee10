package com.intellij.ide.plugin;

public class ActionDescriptor {
}

package com.intellij.ide.plugin;

public class MessageBundle {
}

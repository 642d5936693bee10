package com.intellij.ide.actionhelpers;

public class ActionItemImpl {
}

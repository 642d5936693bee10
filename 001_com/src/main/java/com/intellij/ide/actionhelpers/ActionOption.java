package com.intellij.ide.actionhelpers;

public class ActionOption {
}

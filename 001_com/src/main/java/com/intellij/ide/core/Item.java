package com.intellij.ide.core;

public class Item {
}

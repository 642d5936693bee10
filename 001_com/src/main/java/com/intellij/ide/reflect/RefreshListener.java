package com.intellij.ide.reflect;

public class RefreshListener {
}

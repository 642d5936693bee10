package com.intellij.ide.reflect;

public class LazyValue {
}

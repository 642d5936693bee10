package com.intellij.ide.reflect;

public class ConsentContext {
}

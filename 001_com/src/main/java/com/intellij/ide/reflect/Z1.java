package com.intellij.ide.reflect;

public class Z1 {
}

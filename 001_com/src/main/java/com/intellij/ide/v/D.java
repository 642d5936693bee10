package com.intellij.ide.v;

public class D {
}

package com.intellij.ide.v.b;

public class ZR {
}

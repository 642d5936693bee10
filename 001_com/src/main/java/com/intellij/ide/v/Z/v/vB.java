package com.intellij.ide.v.Z.v;

public class vB {
}

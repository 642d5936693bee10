package com.intellij.ide.v.Z.Z;

public class Q {
}

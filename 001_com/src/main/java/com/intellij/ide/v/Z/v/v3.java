package com.intellij.ide.v.Z.v;

public class v3 {
}

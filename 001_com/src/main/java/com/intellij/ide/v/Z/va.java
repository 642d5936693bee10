package com.intellij.ide.v.Z;

public class va {
}

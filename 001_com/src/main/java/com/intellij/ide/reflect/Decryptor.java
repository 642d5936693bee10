package com.intellij.ide.reflect;

public interface Decryptor {
}

package com.intellij.ide.reflect;

public interface NodeList2 {
}

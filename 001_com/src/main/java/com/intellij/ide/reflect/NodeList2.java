package com.intellij.ide.reflect;

public class NodeList2 {
}

package com.intellij.ide.reflect;

public class ResultReader {
}

package com.intellij.ide.reflect;

public class RequestSpec {
}

package com.intellij.ide.support;

public class CacheGuard {
}

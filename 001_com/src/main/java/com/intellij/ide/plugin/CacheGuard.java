package com.intellij.ide.plugin;

public class CacheGuard {
}

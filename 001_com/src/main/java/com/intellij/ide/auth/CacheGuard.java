package com.intellij.ide.auth;

public class CacheGuard {
}

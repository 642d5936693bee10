package com.intellij.ide.reflect;

public interface CacheStore {
}

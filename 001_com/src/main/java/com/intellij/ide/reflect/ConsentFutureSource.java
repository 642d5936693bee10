package com.intellij.ide.reflect;

public interface ConsentFutureSource {
}

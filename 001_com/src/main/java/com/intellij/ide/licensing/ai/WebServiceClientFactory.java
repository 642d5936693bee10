package com.intellij.ide.licensing.ai;

public interface WebServiceClientFactory {
}

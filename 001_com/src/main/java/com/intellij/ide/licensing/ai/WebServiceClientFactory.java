package com.intellij.ide.licensing.ai;

public class WebServiceClientFactory {
}

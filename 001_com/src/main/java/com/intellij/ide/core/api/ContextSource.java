package com.intellij.ide.core.api;

public class ContextSource {
}

package com.intellij.ide.licensing;

public class ClientContext {
}

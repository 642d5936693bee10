package com.intellij.ide.ticket;

public class ClientContext {
}

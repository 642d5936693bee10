package com.intellij.ide.reflect;

public class TicketCallback {
}

package com.intellij.ide.reflect;

public class ObtainTicketException extends RuntimeException {
    public ObtainTicketException() {
    }

    public ObtainTicketException(String message) {
        super(message);
    }
}

package com.intellij.ide.reflect;

public class LicenseServerException extends RuntimeException {
    public LicenseServerException() {
    }

    public LicenseServerException(String message) {
        super(message);
    }

    public LicenseServerException(String text, String text2) {
        super(text);
    }
}

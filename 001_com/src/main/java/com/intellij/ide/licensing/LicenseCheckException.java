package com.intellij.ide.licensing;

public class LicenseCheckException extends RuntimeException {
    public LicenseCheckException() {
    }

    public LicenseCheckException(String message) {
        super(message);
    }
}

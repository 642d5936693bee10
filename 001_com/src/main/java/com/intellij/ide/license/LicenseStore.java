package com.intellij.ide.license;

/** Where a licence check keeps what it found. */
public interface LicenseStore {
}

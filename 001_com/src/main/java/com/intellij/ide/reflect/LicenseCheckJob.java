package com.intellij.ide.reflect;

public interface LicenseCheckJob {
}

package com.intellij.ide.reflect;

public class LicenseCheckJob {
}

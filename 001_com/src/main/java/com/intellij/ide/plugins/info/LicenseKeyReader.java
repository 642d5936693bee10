package com.intellij.ide.plugins.info;

public class LicenseKeyReader {
}

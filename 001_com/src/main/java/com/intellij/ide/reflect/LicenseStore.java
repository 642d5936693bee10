package com.intellij.ide.reflect;

public class LicenseStore {
}

package com.intellij.ide.config;

public class AppSettings {
}

package com.jetbrains.bootstrap;

public class ConfigHolder {
}

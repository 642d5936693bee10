package com.jetbrains.bootstrap;

public class ConfigEntry {
}

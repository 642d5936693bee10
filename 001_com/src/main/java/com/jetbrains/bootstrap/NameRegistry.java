package com.jetbrains.bootstrap;

public interface NameRegistry {
}

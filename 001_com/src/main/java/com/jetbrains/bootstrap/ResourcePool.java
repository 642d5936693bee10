package com.jetbrains.bootstrap;

public interface ResourcePool {
}

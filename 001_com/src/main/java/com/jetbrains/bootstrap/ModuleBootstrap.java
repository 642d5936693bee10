package com.jetbrains.bootstrap;

public class ModuleBootstrap {
}

package com.jetbrains.bootstrap;

public class ControlFlags {
}

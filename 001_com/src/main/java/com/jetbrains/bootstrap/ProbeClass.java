package com.jetbrains.bootstrap;

public class ProbeClass {
}

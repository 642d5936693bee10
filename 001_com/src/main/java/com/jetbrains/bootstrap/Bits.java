package com.jetbrains.bootstrap;

public class Bits extends RuntimeException {
    public Bits() {
    }

    public Bits(String message) {
        super(message);
    }
}

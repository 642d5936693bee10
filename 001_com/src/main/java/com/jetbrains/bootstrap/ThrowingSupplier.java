package com.jetbrains.bootstrap;

public class ThrowingSupplier {
}

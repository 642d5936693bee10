package com.jetbrains.core.security.crypto.math.util;

public class PrimeTable {
}

package com.jetbrains.crypto;

public class PrimeNumber {
}

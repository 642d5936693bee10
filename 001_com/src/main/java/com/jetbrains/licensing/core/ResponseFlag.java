package com.jetbrains.licensing.core;

public class ResponseFlag {
}

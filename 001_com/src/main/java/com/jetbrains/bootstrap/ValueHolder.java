package com.jetbrains.bootstrap;

public class ValueHolder {
}

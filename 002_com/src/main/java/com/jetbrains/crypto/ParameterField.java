package com.jetbrains.crypto;

import java.lang.reflect.Method;

/** A request property sent as a query parameter: its name and its getter. */
public record ParameterField(String name, Method getter) {}

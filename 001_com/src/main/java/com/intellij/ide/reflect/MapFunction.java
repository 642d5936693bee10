package com.intellij.ide.reflect;

import java.util.Map;
import java.util.function.Function;

public interface MapFunction<T> extends Function<Map<String, ?>, T> {
}

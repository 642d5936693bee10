package com.intellij.runtime.state;

public class ThreadStateProbe {
}

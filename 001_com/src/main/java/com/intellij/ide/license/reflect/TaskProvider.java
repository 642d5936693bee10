package com.intellij.ide.license.reflect;

public class TaskProvider {
}

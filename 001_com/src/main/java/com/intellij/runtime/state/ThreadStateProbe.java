package com.intellij.runtime.state;

import com.intellij.ide.reflect.CheckableTask;

/**
 * Adds nothing to CheckableTask. Only the class name differs.
 */
public class ThreadStateProbe extends CheckableTask {
}

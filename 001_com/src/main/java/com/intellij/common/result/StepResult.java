package com.intellij.common.result;

public class StepResult {
}

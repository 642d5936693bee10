package com.intellij.common.result;

/**
 * Declares no members, so implementing it puts no obligation on a class.
 */
public interface StepResult {
}

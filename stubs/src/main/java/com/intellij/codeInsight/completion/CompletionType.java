// Stand-in for the host platform: the kinds of completion.
package com.intellij.codeInsight.completion;

public enum CompletionType { BASIC, SMART }

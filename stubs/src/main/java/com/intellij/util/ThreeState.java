// Stand-in for the host platform: yes, no or not sure.
package com.intellij.util;

public enum ThreeState { YES, NO, UNSURE }

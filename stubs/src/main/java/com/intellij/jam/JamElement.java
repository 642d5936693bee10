// Stand-in for the host platform: an element of a model read from Java annotations (JAM).
package com.intellij.jam;

public interface JamElement {}

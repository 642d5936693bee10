// Stand-in for the host platform: an element of an annotation model.
package com.intellij.jam;

public interface JamElement {}

/*
 * Marker interface that extends S and adds no members.
 */
package com.intellij.ide.v.Z.v;

public interface I extends S {}

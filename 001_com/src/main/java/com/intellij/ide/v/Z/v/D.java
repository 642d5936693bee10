/*
 * Joins U and d and adds four shared typed V constants.
 */
package com.intellij.ide.v.Z.v;

import java.util.List;

public interface D extends U, d {
    V<List<com.intellij.ide.v.a>> j = new V<>();
    V<com.intellij.ide.v.a> I = new V<>();
    V<S> z = new V<>();
    V<Boolean> b = new V<>();
}

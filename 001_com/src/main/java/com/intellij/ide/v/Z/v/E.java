/*
 * Extends U with three typed V constants, an asynchronous I() and key-taking v overloads, two of
 * which return a boolean.
 */
package com.intellij.ide.v.Z.v;

import java.util.List;
import java.util.concurrent.CompletionStage;

public interface E extends U {
    V<List<vU>> j = new V<>();
    V<Integer> b = new V<>();
    V<Boolean> z = new V<>();

    CompletionStage<Void> I();

    void v(String text, int value, long key, boolean flag);

    boolean v(String text, long key);

    boolean v(long key);
}

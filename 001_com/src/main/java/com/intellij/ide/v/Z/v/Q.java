/*
 * Extends U with five typed V constants, including ones holding v8 values, and key-taking
 * operations, two of which return raw CompletionStage values.
 */
package com.intellij.ide.v.Z.v;

import com.intellij.ide.reflect.Zj;

import java.util.List;
import java.util.concurrent.CompletionStage;

import org.jetbrains.annotations.NotNull;

public interface Q extends U {
    V<Boolean> u = new V<>();
    V<List<vB>> z = new V<>();
    V<vB> j = new V<>();
    V<v8<List<Zj>>> D = new V<>();
    V<v8<String>> O = new V<>();

    void Z(int value, long key);

    r v_3(long key);

    CompletionStage v_4(int value, long key);

    void v(@NotNull int value, long key, @NotNull Zj item);

    CompletionStage v(String text, long key);

    void j();

    void M(long key);

    void v(long key);
}

/*
 * Extends v2 with three methods, each returning a CompletionStage<Void>.
 */
package com.intellij.ide.v.Z.v;

import java.util.concurrent.CompletionStage;

public interface H extends v2 {
    CompletionStage<Void> M();

    CompletionStage<Void> j();

    CompletionStage<Void> b();
}

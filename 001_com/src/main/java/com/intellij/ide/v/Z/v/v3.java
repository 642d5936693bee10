package com.intellij.ide.v.Z.v;

import java.util.concurrent.CompletionStage;

/** An action of a licence-dialog page; it runs asynchronously. */
public interface v3 {
    /**
     * Returns a raw CompletionStage, so callers receive untyped results.
     */
    CompletionStage v();
}

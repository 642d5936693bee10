package com.intellij.ide.actionhelpers;

import java.util.concurrent.CompletionStage;

/**
 * Save, refresh and load each finish through a stage; chain on it to run them in order.
 */
public interface AsyncCommands {
    public CompletionStage<Void> saveAll();

    public CompletionStage<Void> refresh();

    public CompletionStage<Void> loadAll();

    public void openSurveyLink(int keyHigh, long keyLow);
}

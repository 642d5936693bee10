package com.intellij.ide.actionhelpers;

import java.util.function.Consumer;

/** A named action of a notice; performing it hands the source of the click to the handler. */
public class ActionItem2 {
    private final String text;
    private final Consumer<Object> handler;

    /**
     * Neither argument is checked, so a null handler fails only when perform is called.
     */
    public ActionItem2(String text, Consumer<Object> handler) {
        this.text = text;
        this.handler = handler;
    }

    public String getText() {
        return text;
    }

    /**
     * The source is passed on as is, null included, and anything the handler throws reaches the
     * caller.
     */
    public void perform(Object source) {
        handler.accept(source);
    }
}

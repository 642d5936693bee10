package com.intellij.ide.actionhelpers;

public class ActionSpec {
    private final String string2;
    private final boolean flag;
    private final ActionItem2[] actionItem2Arr;

    /**
     * The array is kept as given, not copied, so later writes to it by the caller show here.
     */
    public ActionSpec(String string2, boolean flag, ActionItem2[] actionItem2Arr) {
        this.string2 = string2;
        this.flag = flag;
        this.actionItem2Arr = actionItem2Arr;
    }
}

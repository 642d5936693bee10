package com.intellij.ide.v.Z;

import com.intellij.ide.reflect.Z1;
import java.util.List;
import com.intellij.ide.v.b.vv;

/**
 * Adds no members to vv. Its five values are fixed at construction, and the list is kept as given.
 */
public class va implements vv {
    private final Z1 theme;
    private final String bodyTitle;
    private final String sessionTitle;
    private final String title;
    private final List details;

    public va(Z1 theme, String bodyTitle, String sessionTitle, String title, List details) {
        this.theme = theme;
        this.bodyTitle = bodyTitle;
        this.sessionTitle = sessionTitle;
        this.title = title;
        this.details = details;
    }
}

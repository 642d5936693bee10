package com.intellij.jpa.jpb.model.core.msg;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the JPA model (messages/JpaModelBundle.properties).
 */
public final class JpaModelBundle {
    private static final String BUNDLE = "messages.JpaModelBundle";

    private JpaModelBundle() {
    }

    /**
     * A missing bundle or key gives "!key!" instead of an exception, so a gap shows in the text.
     */
    public static String message(String key, Object... params) {
        String pattern;
        try {
            pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return "!" + key + "!";
        }
        // Without params the pattern is returned raw: "Can't connect" stays as is, while with
        // params its quote would need doubling for MessageFormat.
        return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
    }
}

package com.intellij.jpa.jpb.model.core.util;

import com.intellij.openapi.roots.libraries.Library;
import org.jetbrains.annotations.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maven coordinates of libraries named like "Maven: group:artifact:version".
 */
public final class LibraryUtils {
    /**
     * The optional leading word and ": " skip a prefix such as "Maven: ". Each part stops at a
     * colon or whitespace, so "Maven: org.acme:core:1.2" gives "org.acme:core:1.2".
     */
    private static final Pattern COORDINATES = Pattern.compile("^(?:[A-Za-z]+: )?([^:\\s]+):([^:\\s]+):([^:\\s]+)");

    private LibraryUtils() {
    }

    /** "group:artifact:version", or null when the name holds no coordinates. */
    @Nullable
    public static String extractCoordinates(Library library) {
        String name = library.getName();
        if (name == null) {
            return null;
        }
        Matcher m = COORDINATES.matcher(name);
        // find() with the anchored pattern only looks at the start of the name. Text after the
        // third part is dropped, and a name that does not match gives null.
        return m.find() ? m.group(1) + ":" + m.group(2) + ":" + m.group(3) : null;
    }
}

package com.intellij.jpa.jpb.model.model;

import org.jetbrains.annotations.Nullable;

import java.util.Locale;

/**
 * Compares database identifiers the way databases do for unquoted names: without escape quotes
 * ("...", `...`, [...]) and ignoring case.
 */
public final class DbIdentifierHelper {
    private DbIdentifierHelper() {
    }

    public static boolean compareIdentifier(@Nullable String first, @Nullable String second) {
        if (first == null || second == null) {
            // Two nulls are equal; null and a name never are.
            return first == null && second == null;
        }
        // Case is ignored for quoted names too, so "\"Order\"" equals "order".
        return trimEscapeQuotes(first, false).equalsIgnoreCase(trimEscapeQuotes(second, false));
    }

    /** The name without surrounding escape quotes; lower-cased when asked. Null stays null. */
    public static String trimEscapeQuotes(@Nullable String name, boolean toLowerCase) {
        if (name == null) {
            return null;
        }
        String result = name.trim();
        // At least two characters are needed, so a lone quote character is kept.
        if (result.length() >= 2) {
            char first = result.charAt(0);
            char last = result.charAt(result.length() - 1);
            if (first == '"' && last == '"' || first == '`' && last == '`' || first == '[' && last == ']') {
                result = result.substring(1, result.length() - 1);
            } else if (result.startsWith("\\\"") && result.endsWith("\\\"") && result.length() >= 4) {
                result = result.substring(2, result.length() - 2);
            }
        }
        return toLowerCase ? result.toLowerCase(Locale.ROOT) : result;
    }

    public static boolean isQuoted(@Nullable String name) {
        // A name counts as quoted when trimEscapeQuotes changes it.
        return name != null && !name.equals(trimEscapeQuotes(name, false));
    }
}

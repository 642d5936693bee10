package com.intellij.jpa.jpb.model.reference

import com.intellij.openapi.util.TextRange

/** Finds the action text of marker comments left in generated code. */
object ActionReference {
    /**
     * The range of the regular expression's first group (the whole match when it has no group) at
     * its first match in the comment text, or null when it does not match.
     */
    @JvmStatic
    fun getTextRangeFromComment(commentText: CharSequence, regex: String): TextRange? {
        val match = Regex(regex).find(commentText) ?: return null
        val group = if (match.groups.size > 1) match.groups[1] else match.groups[0]
        // An optional group that took no part in the match is null, which gives null.
        val range = group?.range ?: return null
        // Kotlin ranges are inclusive but TextRange's end is exclusive, so a group at 3..7 becomes
        // TextRange(3, 8).
        return TextRange(range.first, range.last + 1)
    }
}

package com.intellij.jpa.jpb.model.model

/**
 * A derived query method name split into its subject ("findDistinctFirst10By") and predicate
 * ("NameAndAgeGreaterThan") parts, as Spring Data reads it.
 */
class PartTree(val source: String) {
    val subject: String
    val predicate: String

    init {
        // The lazy middle group stops at the first "By", so "findDistinctFirst10ByNameAndAge"
        // gives subject "findDistinctFirst10" and predicate "NameAndAge".
        val match = Regex("^(find|read|get|query|search|stream|count|exists|delete|remove)(.*?)By(.*)$").find(source)
        subject = match?.let { it.groupValues[1] + it.groupValues[2] } ?: source
        // With no known prefix or no "By", the whole source is the subject and the predicate is
        // empty.
        predicate = match?.groupValues?.get(3) ?: ""
    }

    /** The property names the predicate tests, in order. */
    val properties: List<String>
        get() = predicate.split(Regex("(And|Or)(?=\\p{Lu})")).filter { it.isNotEmpty() }.map { part ->
            val property = Regex("^(.*?)(IsNotNull|IsNull|NotNull|Null|GreaterThanEqual|GreaterThan|LessThanEqual|LessThan|Between|NotLike|Like|" +
                                     "StartingWith|EndingWith|Containing|NotIn|In|IsTrue|True|IsFalse|False|Not|IgnoreCase|OrderBy.*)?$")
                .find(part)?.groupValues?.get(1) ?: part
            // "NameGreaterThan" yields "name".
            property.replaceFirstChar { it.lowercase() }
        }
}

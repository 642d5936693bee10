package com.intellij.jpa.jpb.model.properties

/**
 * Where a new property goes in its file.
 */
sealed interface PropertyCreationPosition {
    /**
     * These constants need no reference property, whereas After needs one.
     */
    enum class LimitPosition : PropertyCreationPosition {
        /** At the end of the file. */
        Last,
        /** After the last property of the same key group (same prefix), else at the end. */
        CorrespondingGroup
    }

    /** Right after another property. */
    class After(val property: SpringProperty) : PropertyCreationPosition
}

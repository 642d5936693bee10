/*
 * Holds one column override for an attribute: nullability, uniqueness, length, column definition,
 * precision and scale. The length is kept as text so that a constant expression can be stored.
 */
package com.intellij.jpa.jpb.model.model

class AttributeOverride(
    var name: String,
    var column: String
) {
    var isNullable: Boolean = true
    var isUnique: Boolean = false
    var lengthString: String? = null
    var columnDefinition: String? = ""
    var precision: Int = 0
    var scale: Int = 0

    var length: Int
        get() {
            // The literal text Integer.MAX_VALUE maps to Int.MAX_VALUE, while null or any other
            // non-numeric text makes parseInt throw, and the getter then falls back to 255.
            if ("Integer.MAX_VALUE" == lengthString) {
                return Int.MAX_VALUE
            }
            return try {
                Integer.parseInt(lengthString)
            } catch (e: NumberFormatException) {
                255
            }
        }
        set(value) {
            this.lengthString = value.toString()
        }


    /**
     * Precision and scale are copied as well, so the copy keeps the same values for both.
     */
    fun copy(): AttributeOverride {
        val copy = AttributeOverride(name, column)
        copy.isNullable = isNullable
        copy.isUnique = isUnique
        copy.lengthString = lengthString
        copy.columnDefinition = columnDefinition
        copy.precision = precision
        copy.scale = scale
        return copy
    }
}

// Stand-in for the host platform: a Kotlin class id (package and relative class name).
package org.jetbrains.kotlin.name

class ClassId(val packageFqName: String, val relativeClassName: String) {
    fun asSingleFqName(): FqName = FqName(if (packageFqName.isEmpty()) relativeClassName else "$packageFqName.$relativeClassName")

    /**
     * Prints the dotted name here, where the real ClassId prints slashes, as in
     * kotlin/collections/List.
     */
    override fun toString(): String = asSingleFqName().toString()
}

/** A qualified Kotlin name. */
class FqName(private val name: String) {
    fun asString(): String = name
    override fun toString(): String = name
}

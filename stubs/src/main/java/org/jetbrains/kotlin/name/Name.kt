// Stand-in for the host platform: a Kotlin identifier.
package org.jetbrains.kotlin.name

class Name private constructor(private val name: String) {
    fun asString(): String = name
    val identifier: String get() = name

    override fun toString(): String = name
    override fun equals(other: Any?): Boolean = other is Name && other.name == name
    override fun hashCode(): Int = name.hashCode()

    companion object {
        @JvmStatic
        fun identifier(name: String): Name = Name(name)
    }
}

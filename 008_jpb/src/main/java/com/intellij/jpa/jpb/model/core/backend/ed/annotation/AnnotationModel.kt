package com.intellij.jpa.jpb.model.core.backend.ed.annotation

/**
 * A parameter value of a generated annotation.
 */
sealed interface AnnotationParameter

/**
 * BooleanParameter, IntParameter and LongParameter never equal each other: IntParameter(1) !=
 * LongParameter(1).
 */
data class BooleanParameter(val value: Boolean) : AnnotationParameter

/**
 * With needWrap the value is written as a string literal, else as it is (a constant or expression).
 */
data class StringParameter(val value: String, val needWrap: Boolean = true) : AnnotationParameter

data class IntParameter(val value: Int) : AnnotationParameter

data class LongParameter(val value: Long) : AnnotationParameter

/** A class literal of the class with this fqn. */
data class ClassParameter(val fqn: String) : AnnotationParameter

/** A reference to a constant or an enum entry, by qualified name. */
data class ReferenceParameter(val fqn: String) : AnnotationParameter

/**
 * Equality and hash use only the elements, not isMultiline.
 */
class ArrayParameter(val value: List<AnnotationParameter>) : AnnotationParameter {
    var isMultiline: Boolean = false
        private set

    /** Asks for one element per line when written. */
    fun multiline(): ArrayParameter = apply { isMultiline = true }

    /**
     * Two arrays that differ only in layout are equal.
     */
    override fun equals(other: Any?): Boolean = other is ArrayParameter && other.value == value

    override fun hashCode(): Int = value.hashCode()
}

/**
 * A generated annotation: its fqn and its parameters in the order they were added. It is a
 * parameter value itself when nested.
 */
class AnnotationModel(val fqn: String, val parameters: Map<String, AnnotationParameter>) : AnnotationParameter {
    /**
     * Map equality ignores order, so models with the same parameters added in a different order
     * are equal even though they are written differently.
     */
    override fun equals(other: Any?): Boolean = other is AnnotationModel && other.fqn == fqn && other.parameters == parameters

    override fun hashCode(): Int = fqn.hashCode() * 31 + parameters.hashCode()

    override fun toString(): String = "@$fqn$parameters"

    companion object {
        @JvmStatic
        fun builder(fqn: String): AnnotationModelBuilder = AnnotationModelBuilder(fqn)
    }
}

/**
 * Keeps insertion order. Adding a name twice replaces the value but keeps the first position.
 */
class AnnotationModelBuilder(private val fqn: String) {
    private val parameters = LinkedHashMap<String, AnnotationParameter>()

    fun add(name: String, value: AnnotationParameter): AnnotationModelBuilder = apply { parameters[name] = value }

    /**
     * Plain strings are wrapped as literals by default.
     */
    fun add(name: String, value: String): AnnotationModelBuilder = add(name, value, true)

    fun add(name: String, value: String, needWrap: Boolean): AnnotationModelBuilder = add(name, StringParameter(value, needWrap))

    fun add(name: String, value: Boolean): AnnotationModelBuilder = add(name, BooleanParameter(value))

    fun add(name: String, value: Int): AnnotationModelBuilder = add(name, IntParameter(value))

    fun add(name: String, value: Long): AnnotationModelBuilder = add(name, LongParameter(value))

    /**
     * The map is copied, so adding after build does not change models already built.
     */
    fun build(): AnnotationModel = AnnotationModel(fqn, LinkedHashMap(parameters))
}

/*
 * Provides a Kotlin builder DSL that fills PojoBeanModel trees through receiver lambdas.
 * Bean-level helpers set the parent, interfaces and fields. Annotation helpers turn each value
 * into an AnnotationInfo attribute: scalars go through convertAnnotationAttributeValue, and nested
 * PojoBeanAnnotationModel instances become AnnotationValueAttribute wrappers around a new
 * AnnotationInfo.
 */
package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatype

/**
 * The init block runs on the new model via also, so the returned model already holds everything
 * the block added.
 */
fun pojoBean(pack: String, name: String, init: PojoBeanModel.() -> Unit = {}): PojoBeanModel {
    return PojoBeanModel(pack, name).also(init)
}

fun PojoBeanModel.parent(fqn: Fqn) {
    parentFqn = fqn
}

fun PojoBeanModel.implements(fqn: String) {
    interfaces.add(fqn)
}

fun PojoBeanAnnotatedModel.annotation(fqn: String, init: PojoBeanAnnotationModel.() -> Unit = {}) {
    annotations.add(PojoBeanAnnotationModel(fqn).apply(init))
}

/**
 * An empty collection adds nothing, and one element adds a plain fqn annotation. Two or more
 * elements each become a nested fqn annotation inside the "value" array of a single groupFqn
 * annotation; for example, three elements give one groupFqn annotation with a three-entry array.
 */
fun <T> PojoBeanAnnotatedModel.groupedAnnotation(elements: Collection<T>, groupFqn: String, fqn: String, init: PojoBeanAnnotationModel.(element: T) -> Unit = {}) {
    if (elements.isEmpty()) return
    when {
        elements.size == 1 -> annotation(fqn) { init(elements.first()) }
        else -> annotation(groupFqn) {
            arrayAttribute("value") {
                elements.forEach { element ->
                    arrayAttributeAnnotationValue(fqn) { init(element) }
                }
            }
        }
    }
}

/**
 * With doNotWrap set, the value's toString text is stored raw and the type-based conversion is
 * skipped.
 */
fun PojoBeanAnnotationModel.attribute(name: String?, value: Any, doNotWrap: Boolean = false) {
    attributes.add(convertAnnotationAttributeValue(name, value, doNotWrap))
}

fun PojoBeanAnnotationModel.attribute(value: Any) {
    attribute("value", value)
}

fun PojoBeanAnnotationModel.annotationAttribute(name: String, fqn: String, valueInit: PojoBeanAnnotationModel.() -> Unit = {}) {
    attributes.add(convertAnnotationAttributeValue(name, PojoBeanAnnotationModel(fqn).apply(valueInit)))
}

/**
 * Array entries are collected first. Nested annotation models are then wrapped without an
 * attribute name, and every other entry is kept unchanged rather than passed through
 * convertAnnotationAttributeValue.
 */
fun PojoBeanAnnotationModel.arrayAttribute(name: String, init: PojoBeanArrayAnnotationValueModel.() -> Unit = {}) {
    val values = PojoBeanArrayAnnotationValueModel().apply(init)
    attributes.add(AnnotationInfo.ArrayValueAttribute(name, values.values.map {
        if (it is PojoBeanAnnotationModel) AnnotationInfo.AnnotationValueAttribute(AnnotationInfo(it.fqn, *it.attributes.toTypedArray())) else it
    }.toTypedArray()))
}

fun PojoBeanArrayAnnotationValueModel.arrayAttributeValue(value: Any) {
    values.add(value)
}

fun PojoBeanArrayAnnotationValueModel.arrayAttributeAnnotationValue(fqn: String, init: PojoBeanAnnotationModel.() -> Unit = {}) {
    values.add(PojoBeanAnnotationModel(fqn).apply(init))
}

fun PojoBeanJavaDocOwnerModel.withJavaDoc(text: String?) {
    javaDocText = text
}

/**
 * This top-level variant returns a detached attribute model; only the PojoBeanModel receiver
 * overloads append to a bean's attributes.
 */
fun field(name: String, typeFqn: Fqn, init: PojoBeanAttributeModel.() -> Unit = {}): PojoBeanAttributeModel {
    return PojoBeanAttributeModel(name, typeFqn).apply(init)
}

fun field(name: String, type: Datatype, init: PojoBeanAttributeModel.() -> Unit = {}): PojoBeanAttributeModel {
    return field(name, Fqn.ofFullName(type.fqn), init)
}

fun PojoBeanModel.field(name: String, typeFqn: Fqn, init: PojoBeanAttributeModel.() -> Unit = {}) {
    attributes.add(PojoBeanAttributeModel(name, typeFqn).apply(init))
}

fun PojoBeanModel.field(name: String, type: Datatype, init: PojoBeanAttributeModel.() -> Unit = {}) {
    return field(name, Fqn.ofFullName(type.fqn), init)
}

fun PojoBeanAttributeModel.withInitValue(initValue: String?) {
    this.initValue = initValue
}

/**
 * Calling this with no argument also resets initNotNullValue to null.
 */
fun PojoBeanAttributeModel.notNull(initDefaultValue: String? = null) {
    isNotNull = true
    initNotNullValue = initDefaultValue
}

/**
 * Branches are tried in order, so an existing AnnotationAttribute is returned as is. Numbers and
 * any unmatched type become raw toString text, and an Fqn becomes a class value using its
 * externalFullName.
 */
private fun convertAnnotationAttributeValue(name: String?, value: Any, doNotWrap: Boolean = false): AnnotationInfo.AnnotationAttribute {
    if (doNotWrap) return AnnotationInfo.RowValueAttribute(name, value.toString())
    return when (value) {
        is AnnotationInfo.AnnotationAttribute -> value
        is String -> AnnotationInfo.StringValueAttribute(name, value)
        is Boolean -> AnnotationInfo.BooleanValueAttribute(name, value)
        is Number -> AnnotationInfo.RowValueAttribute(name, value.toString())
        is Fqn -> AnnotationInfo.ClassValueAttribute(name, value.externalFullName)
        is PojoBeanAnnotationModel -> AnnotationInfo.AnnotationValueAttribute(name, AnnotationInfo(value.fqn, *value.attributes.toTypedArray()))
        else -> AnnotationInfo.RowValueAttribute(name, value.toString())
    }
}

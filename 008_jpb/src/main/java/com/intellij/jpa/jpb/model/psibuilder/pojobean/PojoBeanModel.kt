package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo
import com.intellij.jpa.jpb.model.core.util.Fqn

/** A model that carries annotations. */
interface PojoBeanAnnotatedModel {
    val annotations: MutableList<PojoBeanAnnotationModel>
}

/** A model that carries a JavaDoc text. */
interface PojoBeanJavaDocOwnerModel {
    var javaDocText: String?
}

/**
 * A class to write: package, name, parent, interfaces, annotations and fields.
 */
class PojoBeanModel(val pack: String, val name: String) : PojoBeanAnnotatedModel, PojoBeanJavaDocOwnerModel {
    /**
     * Mutable lists that start empty; callers fill them after construction.
     */
    override val annotations: MutableList<PojoBeanAnnotationModel> = ArrayList()
    val attributes: MutableList<PojoBeanAttributeModel> = ArrayList()
    val interfaces: MutableList<String> = ArrayList()
    /**
     * Null means no parent class.
     */
    var parentFqn: Fqn? = null
    override var javaDocText: String? = null
}

/** An annotation to write: its fqn and attributes. */
data class PojoBeanAnnotationModel(val fqn: String, val attributes: MutableList<AnnotationInfo.AnnotationAttribute> = ArrayList())

/** The values of an array attribute: nested annotation models or values written as they are. */
class PojoBeanArrayAnnotationValueModel {
    /**
     * Holds nested annotation models and plain values side by side, hence the Any element type.
     */
    val values: MutableList<Any> = ArrayList()
}

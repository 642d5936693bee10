/*
 * Holds one bean attribute's name, type and annotations, plus mutable initial values, a not-null
 * flag and Javadoc text that are set after construction.
 */
package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.core.util.Fqn

data class PojoBeanAttributeModel(
  val name: String,
  val type: Fqn,
  override val annotations: MutableList<PojoBeanAnnotationModel> = ArrayList()
) : PojoBeanAnnotatedModel, PojoBeanJavaDocOwnerModel {

  var initValue: String? = null

  /**
   * Indicates that the attribute should be not-null.
   */
  var isNotNull: Boolean = false

  var initNotNullValue: String? = null

  override var javaDocText: String? = null

}

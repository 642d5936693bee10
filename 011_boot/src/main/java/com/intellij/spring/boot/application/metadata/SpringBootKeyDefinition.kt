package com.intellij.spring.boot.application.metadata

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType

/**
 * What is known of one key before it becomes a configuration key: from a source class (a property of it) or from additional
 * metadata. Default value and deprecation are computed when first read.
 */
data class SpringBootKeyDefinition(
  val name: String,
  val type: PsiType,
  val defaultValue: Lazy<String?>,
  val descriptionText: MetaConfigKey.DescriptionText,
  val deprecation: Lazy<MetaConfigKey.Deprecation>,
  val definingElement: PsiElement,
  val containingClass: PsiClass?,
)

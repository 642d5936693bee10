package com.intellij.spring.boot.application.structure

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiElement

/**
 * A key written in a configuration file (its key and value elements) with the configuration key it binds to.
 */
data class SpringBootMetaKey(val keyValue: Pair<PsiElement, PsiElement>, val metaConfigKey: MetaConfigKey) {
  val keyElement: PsiElement get() = keyValue.first

  /**
   * Declared nullable; a missing value prints as empty.
   */
  val valueElement: PsiElement? get() = keyValue.second

  /**
   * Example: "server.port=8080 -> server.port".
   */
  override fun toString(): String = "${keyElement.text}=${valueElement?.text ?: ""} -> ${metaConfigKey.name}"
}

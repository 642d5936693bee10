package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** Texts of the collaboration plug-in, from `messages/CodeWithMeCommonBundle.properties`. */
object CodeWithMeCommonBundle {
  /**
   * Dotted base name; it resolves to messages/CodeWithMeCommonBundle.properties.
   */
  private val bundle = DynamicBundle(CodeWithMeCommonBundle::class.java, "messages.CodeWithMeCommonBundle")

  /**
   * Params fill the placeholders of the text under key.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = bundle.getMessage(key, *params)
}

package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Texts of the collaboration plug-in, from `messages/CodeWithMeCommonBundle.properties`. */
object CodeWithMeCommonBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CodeWithMeCommonBundle") }

  /** The text under [key] with [params] filled in; a key the bundle lacks comes back as `!key!`. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      bundle.getString(key)
    }
    catch (_: MissingResourceException) {
      return "!$key!"
    }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Texts of the split-mode frontend, from `messages/PlatformFrontendSplitBundle.properties`. */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

  /**
   * The bundle is loaded lazily, so a missing bundle fails only on the first message.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle(BUNDLE) }

  /** The text under [key] with [params] filled in; a key the bundle lacks comes back as `!key!`. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      bundle.getString(key)
    }
    catch (_: MissingResourceException) {
      // A missing key gives "!key!" instead of an exception.
      return "!$key!"
    }
    // Without params the pattern is returned raw, so MessageFormat never processes its quotes or
    // braces.
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

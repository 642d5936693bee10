package com.intellij.re.msg

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The messages of reverse engineering (messages/ReBundle.properties). */
object ReBundle {
    private const val BUNDLE = "messages.ReBundle"

    @JvmStatic
    fun message(key: String, vararg params: Any?): String {
        val pattern = try {
            ResourceBundle.getBundle(BUNDLE).getString(key)
        } catch (e: MissingResourceException) {
            // A missing bundle or key shows as "!key!" instead of throwing.
            return "!$key!"
        }
        // Without parameters the pattern is returned raw, not run through MessageFormat, so its
        // quotes stay as written.
        return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
    }
}

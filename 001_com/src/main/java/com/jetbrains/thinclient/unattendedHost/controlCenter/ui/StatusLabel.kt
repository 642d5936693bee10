package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.Icon
import javax.swing.JLabel

/** Shows the host's status: an icon and a short text, hidden while there is neither. */
internal open class StatusLabel : JLabel() {
  init {
    // Hidden until the first status arrives.
    isVisible = false
  }

  fun updateStatus(status: Icon?, text: String?) {
    icon = status
    this.text = text
    // Null icon and null or empty text hide the label again.
    isVisible = status != null || !text.isNullOrEmpty()
  }
}

package com.intellij.jpa.jpb.model.ui

import com.intellij.ui.JBColor
import java.awt.Color

/** Colours of the JPA tool windows' texts. */
object JpbColor {
    @JvmField
    val YELLOW: Color = JBColor(Color(0xB2, 0x8A, 0x00), Color(0xD9, 0xA3, 0x43))

    @JvmField
    val GREEN: Color = JBColor(Color(0x06, 0x7D, 0x17), Color(0x62, 0x96, 0x55))
}

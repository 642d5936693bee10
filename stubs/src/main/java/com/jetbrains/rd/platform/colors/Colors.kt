// Stand-in for the host platform: protocol colours to AWT.
package com.jetbrains.rd.platform.colors

import com.jetbrains.rd.ide.model.LxColor
import java.awt.Color

fun LxColor.toColor(): Color = Color(argb, true)

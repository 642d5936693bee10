// Stand-in for the host platform: the background of main-toolbar widgets while hovered or pressed.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

/**
 * Fixed grays here; the platform takes these colors from the current theme.
 */
fun getHeaderBackgroundColor(component: JComponent, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) Color(0xD0D0D0) else Color(0xE8E8E8)

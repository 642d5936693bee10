package com.intellij.spring.boot

import com.intellij.icons.AllIcons
import com.intellij.java.ultimate.icons.JavaUltimateIcons
import com.intellij.ui.LayeredIcon

import javax.swing.Icon

import kotlin.jvm.JvmField

object SpringBootFileIcons {
  /**
   * Spring Boot icon with the inherited attribute overlay.
   */
  @JvmField
  val ADDITIONAL_JSON_ICON: Icon = LayeredIcon.layeredIcon {
    // Order matters: the Spring Boot icon is the base layer and the inherited-attribute overlay is
    // painted on top.
    arrayOf(SpringBootApiIcons.SpringBoot, JavaUltimateIcons.Javaee.InheritedAttributeOverlay)
  }

  /**
   * Text file icon with the Spring Boot overlay.
   */
  @JvmField
  val BANNER_ICON: Icon = getSpringBootIconWithOverlay(AllIcons.FileTypes.Text)
}

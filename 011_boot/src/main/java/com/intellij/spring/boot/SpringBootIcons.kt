@file:JvmName("SpringBootIconsKt")

package com.intellij.spring.boot

import com.intellij.ui.LayeredIcon
import javax.swing.Icon

/**
 * The icon with the Spring Boot icon painted over it.
 */
fun getSpringBootIconWithOverlay(icon: Icon): Icon = LayeredIcon.layeredIcon { arrayOf(icon, SpringBootApiIcons.SpringBoot) }

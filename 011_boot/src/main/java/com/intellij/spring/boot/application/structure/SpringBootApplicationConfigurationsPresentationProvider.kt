/*
 * Supplies the presentation of the auto-configurations node: a fixed localized name from
 * SpringBootApiBundle and the Spring Boot icon, whatever provider instance is passed.
 */
package com.intellij.spring.boot.application.structure

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.boot.SpringBootApiBundle
import com.intellij.spring.boot.SpringBootApiIcons
import javax.swing.Icon
import org.jetbrains.annotations.Nls

internal class SpringBootApplicationConfigurationsPresentationProvider : PresentationProvider<SpringBootApplicationConfigurationsProvider>() {
  override fun getName(t: SpringBootApplicationConfigurationsProvider): @Nls(capitalization = Nls.Capitalization.Sentence) String = SpringBootApiBundle.message("logical.spring.auto.configurations")

  /**
   * The type name is empty for any argument, null included.
   */
  override fun getTypeName(t: SpringBootApplicationConfigurationsProvider?): @Nls(capitalization = Nls.Capitalization.Sentence) String = ""

  override fun getIcon(t: SpringBootApplicationConfigurationsProvider): Icon = SpringBootApiIcons.SpringBoot
}

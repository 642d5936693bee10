package com.intellij.spring.boot.application.structure

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.spring.boot.application.SpringBootApplicationService

/**
 * The node of the logical structure that lists the module's Spring Boot application classes.
 */
class SpringBootApplicationConfigurationsProvider(val module: Module) {
  /**
   * Asked again on every call; nothing is kept here.
   */
  fun getApplications(): List<PsiClass> = SpringBootApplicationService.getInstance().getSpringApplications(module)
}

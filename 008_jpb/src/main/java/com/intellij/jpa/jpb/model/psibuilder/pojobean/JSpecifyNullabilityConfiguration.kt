/*
 * Chooses which JSpecify annotations go on a generated class and its attributes. It uses the
 * nullability default found for the class and any NullMarked or NullUnmarked marker on the class
 * itself. Both factories return null when the Nullable annotation class cannot be resolved in the
 * project.
 */
package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.codeInsight.Nullability
import com.intellij.codeInsight.NullableNotNullManager
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

internal class JSpecifyNullabilityConfiguration(
  val globalLevelNullability: Nullability?, val classLevelNullability: Nullability?,
) : PojoBeanNullabilityConfiguration {

  override fun getAnnotationForClass(): String? {
    if (classLevelNullability === Nullability.NOT_NULL) {
      return NULL_MARKED_FQN
    }

    if (classLevelNullability === Nullability.UNKNOWN) {
      return NULL_UNMARKED_FQN
    }

    return null
  }

  override fun getAnnotationForAttribute(isNotNull: Boolean): String? {
    if (isNotNull) {
      // NonNull is added only where not-null is not already the default: the class is
      // NullUnmarked, or it has no marker and the global default is not NOT_NULL. For example,
      // with no class marker and no global default the result is NonNull; a NullMarked class gives
      // null.
      if (classLevelNullability === Nullability.UNKNOWN || (classLevelNullability == null && globalLevelNullability !== Nullability.NOT_NULL)) {
        return "org.jspecify.annotations.NonNull"
      }

      return null
    }
    else {
      // Nullable is left out only when neither the class nor the global level sets any
      // nullability.
      if (classLevelNullability == null && globalLevelNullability == null) {
        return null
      }

      return "org.jspecify.annotations.Nullable"
    }
  }

  companion object {
    /**
     * With class-level NOT_NULL, the class gets NullMarked and not-null attributes get no
     * annotation.
     */
    val DEFAULT = JSpecifyNullabilityConfiguration(null, Nullability.NOT_NULL)

    fun instanceOf(psiClass: PsiClass): JSpecifyNullabilityConfiguration? {
      val project = psiClass.getProject()
      if (instanceOf(project) == null) {
        return null
      }

      // NullMarked is checked first, so a class carrying both markers counts as NOT_NULL.
      return JSpecifyNullabilityConfiguration(
        NullableNotNullManager.getInstance(project).findDefaultTypeUseNullability(psiClass)?.nullability,
        if (psiClass.hasAnnotation(NULL_MARKED_FQN))
          Nullability.NOT_NULL
        else if (psiClass.hasAnnotation(NULL_UNMARKED_FQN)) Nullability.UNKNOWN
        else null
      )
    }

    // Returns null when JSpecify annotations are not available in the project
    fun instanceOf(project: Project): JSpecifyNullabilityConfiguration? {
      if (JavaPsiFacade.getInstance(project).findClass("org.jspecify.annotations.Nullable", GlobalSearchScope.allScope(project)) == null) {
        return null
      }

      return DEFAULT
    }

    const val NULL_MARKED_FQN = "org.jspecify.annotations.NullMarked"
    const val NULL_UNMARKED_FQN = "org.jspecify.annotations.NullUnmarked"
  }
}

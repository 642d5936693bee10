/*
 * Holds the options that decide how a plain bean class is shaped: record or class, constructors,
 * setters, equals/hashCode, toString, Lombok accessors and nullability. The companion builds an
 * instance in one of two ways. guessForProject uses project-wide defaults. guessForPsiClass infers
 * each flag from an existing class. copyFrom returns a variant with chosen fields overridden. Both
 * guess methods run under a read lock because they query PSI and Lombok state.
 */
package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.backend.ed.indexing.LombokService
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiTypes
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.toUElement

/**
 * Every field has a default, so a bare constructor call gives a mutable, final class with a
 * no-argument constructor and no generated members.
 */
@Suppress("KotlinUnreachableCode", "KDocUnresolvedReference")
data class PojoBeanConfiguration(
    val isRecord: Boolean = false,

    val isAttributesInPrimaryConstructor: Boolean = false,

    val isNoArgumentConstructor: Boolean = true,

    val isAllArgsConstructor: Boolean = false,

    val isMutable: Boolean = true, // true = with setters
    val isFinal: Boolean = true,

    // fluent setters return a value instead of void
    val isFluentSetters: Boolean = false,

    val isEqualsHashCode: Boolean = false,
    val isToString: Boolean = false,

    val isAnnotationsOnGetter: Boolean = false,
    val isLombokGetter: Boolean = false, // lombok / generated getters
    val isLombokSetter: Boolean = false,

    val isLombokBuilder: Boolean = false,

    val nullabilityConfiguration: PojoBeanNullabilityConfiguration? = null,
) {
    companion object {
        /**
         * Only the Lombok getter and setter flags and nullability depend on the project;
         * isMutable, isFinal and isNoArgumentConstructor keep their constructor defaults of true.
         */
        @RequiresReadLock
        fun guessForProject(project: Project): PojoBeanConfiguration {
            val lombokService = LombokService.getInstance(project)
            // Both Lombok getter and setter follow this one project-wide answer, so a Lombok
            // project starts with both on.
            val isLombokProject = lombokService.isLombokProject()
            return PojoBeanConfiguration(
                isRecord = false,
                isAttributesInPrimaryConstructor = false,
                isAllArgsConstructor = false,
                isFluentSetters = false,
                isEqualsHashCode = false,
                isToString = false,
                isAnnotationsOnGetter = false,
                isLombokGetter = isLombokProject,
                isLombokSetter = isLombokProject,
                isLombokBuilder = false,
                nullabilityConfiguration = PojoBeanNullabilityConfiguration.guessForProject(project),
            )
        }

        @RequiresReadLock
        @Suppress("DEPRECATION")
        fun guessForPsiClass(psiClass: PsiClass): PojoBeanConfiguration {
            // isMutable below reads psiClass.isRecord again and also checks for the JvmRecord
            // annotation, so a Kotlin JvmRecord class is immutable even when isRecord is false.
            val isRecord = psiClass.isRecord

            val lombokService = LombokService.getInstance(psiClass.project)

            val isLombokProject = lombokService.isLombokProject()
            // A class with the Data annotation counts as having both Lombok getters and setters.
            val isLombokData = AnnotationUtil.findAnnotation(psiClass, "lombok.Data") != null

            // The helper can be null. In that case isFinal is false, and
            // isAttributesInPrimaryConstructor is false unless the class has no fields.
            val templateHelper = TemplateHelper.getInstance(psiClass)

            // Flags built with all() are true for a class with no fields. For example, two fields
            // where only one is a primary-constructor parameter give
            // isAttributesInPrimaryConstructor = false. isNoArgumentConstructor is not inferred
            // and stays true.
            return PojoBeanConfiguration(
                isRecord = isRecord,
                isAttributesInPrimaryConstructor = psiClass.fields.all { templateHelper?.isPrimaryConstructorParameter(it.toUElement() as? UVariable ?: return@all false) == true },

                isAllArgsConstructor = false,

                isMutable = (!psiClass.isRecord && !psiClass.hasAnnotation("kotlin.jvm.JvmRecord")),

                isFinal = templateHelper?.isFinal(psiClass) == true,

                // a setter with a non-void return type is treated as fluent
                isFluentSetters = psiClass.methods.filter { it.name.startsWith("set") }.any { it.returnType != null && it.returnType != PsiTypes.voidType() },

                isEqualsHashCode = false,

                isToString = false,

                isAnnotationsOnGetter = psiClass.fields.all { it.annotations.isEmpty() } && psiClass.methods.any { it.name.startsWith("get") && it.annotations.isNotEmpty() },

                isLombokGetter = isLombokProject && (isLombokData || AnnotationUtil.findAnnotation(psiClass, "lombok.Getter") != null),

                isLombokSetter = isLombokProject && (isLombokData || AnnotationUtil.findAnnotation(psiClass, "lombok.Setter") != null),

                isLombokBuilder = false,

                nullabilityConfiguration = PojoBeanNullabilityConfiguration.guessForClass(psiClass)
            )
        }

        /**
         * Each parameter defaults to the source's value, so callers name only the fields to
         * change. The arguments are passed by position, so their order must match the
         * constructor's; a new field must be added here in the same place.
         */
        fun copyFrom(
            configuration: PojoBeanConfiguration,

            isRecord: Boolean = configuration.isRecord,
            isAttributesInPrimaryConstructor: Boolean = configuration.isAttributesInPrimaryConstructor,
            isNoArgumentConstructor: Boolean = configuration.isNoArgumentConstructor,
            isAllArgsConstructor: Boolean = configuration.isAllArgsConstructor,
            isMutable: Boolean = configuration.isMutable,
            isFinal: Boolean = configuration.isFinal,
            isFluentSetters: Boolean = configuration.isFluentSetters,
            isEqualsHashCode: Boolean = configuration.isEqualsHashCode,
            isToString: Boolean = configuration.isToString,
            isAnnotationsOnGetter: Boolean = configuration.isAnnotationsOnGetter,
            isLombokGetter: Boolean = configuration.isLombokGetter,
            isLombokSetter: Boolean = configuration.isLombokSetter,
            isLombokBuilder: Boolean = configuration.isLombokBuilder,

            nullabilityConfiguration: PojoBeanNullabilityConfiguration? = configuration.nullabilityConfiguration,
        ) = PojoBeanConfiguration(
            isRecord,
            isAttributesInPrimaryConstructor,
            isNoArgumentConstructor,
            isAllArgsConstructor,
            isMutable,
            isFinal,
            isFluentSetters,
            isEqualsHashCode,
            isToString,
            isAnnotationsOnGetter,
            isLombokGetter,
            isLombokSetter,
            isLombokBuilder,
            nullabilityConfiguration
        )
    }
}

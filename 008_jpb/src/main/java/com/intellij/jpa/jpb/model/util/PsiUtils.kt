@file:JvmName("PsiUtilsKt")
package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiType
import com.intellij.psi.search.GlobalSearchScope
import kotlin.properties.ReadOnlyProperty

/** The annotation of the descriptor on the owner, added when missing. */
fun findOrCreateJpbAnnotation(owner: PsiModifierListOwner, descriptor: AnnotationDescriptor): PsiAnnotation? {
    // An existing annotation in any of its packages is reused before a new one is added.
    StudioAnnotationUtil.findAnnotation(owner, descriptor)?.let { return it }
    // The qualified name is resolved for the owner's module, which may be null.
    val fqn = descriptor.getFqn(owner.project, ModuleUtilCore.findModuleForPsiElement(owner))
    // Null when the owner has no modifier list.
    return owner.modifierList?.addAnnotation(fqn)
}

/** The module of an element. */
fun module(element: PsiElement): Module? = ModuleUtilCore.findModuleForPsiElement(element)

/**
 * Property form of module(), for Kotlin callers.
 */
val PsiElement.module: Module?
    get() = ModuleUtilCore.findModuleForPsiElement(this)

/** A property that reads a library class by name, anywhere in the project (null while it is absent). */
fun libraryClass(project: Project, fqn: String): ReadOnlyProperty<Any?, PsiClass?> =
    ReadOnlyProperty { _, _ -> JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project)) }

/**
 * Null for primitive and array types, and for class types that don't resolve.
 */
fun PsiType.toPsiClass(): PsiClass? = (this as? PsiClassType)?.resolve()

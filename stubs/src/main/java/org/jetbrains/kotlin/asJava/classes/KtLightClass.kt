// Stand-in for the host platform: the Java view of a Kotlin class.
package org.jetbrains.kotlin.asJava.classes

import com.intellij.psi.PsiClass
import org.jetbrains.kotlin.asJava.elements.KtLightElement

interface KtLightClass : PsiClass, KtLightElement

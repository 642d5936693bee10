// Stand-in for the host platform: a Kotlin element that carries annotations.
package org.jetbrains.kotlin.psi

interface KtAnnotated : KtElement {
    val annotationEntries: List<KtAnnotationEntry>
}

// Stand-in for the host platform: an annotation written on a Kotlin declaration.
package org.jetbrains.kotlin.psi

import org.jetbrains.kotlin.name.Name

interface KtAnnotationEntry : KtCallElement {
    val shortName: Name?
    val typeReferenceText: String?
}

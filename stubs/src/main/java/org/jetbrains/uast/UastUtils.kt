// Stand-in for the host platform: helpers over language-neutral views.
@file:JvmName("UastUtils")
package org.jetbrains.uast

/** The class that holds the element. */
fun UElement.getContainingUClass(): UClass? {
    var parent = uastParent
    while (parent != null && parent !is UClass) parent = parent.uastParent
    return parent as? UClass
}

/*
 * Represents an enum known only by its fully qualified name, with no constants. Its class and
 * package names are split from that name lazily on first access, and its label is the simple class
 * name.
 */
package com.intellij.jpa.jpb.model.model

import com.intellij.psi.util.ClassUtil

class EmptyEnumModel(private val myFqn: String) : EnumType() {

    private val myClassName: String by lazy {
        ClassUtil.extractClassName(myFqn)
    }

    private val myPackage: String by lazy {
        ClassUtil.extractPackageName(myFqn)
    }

    override fun getPackageName(): String {
        return myPackage
    }

    override fun getClassName(): String {
        return myClassName
    }

    override fun getFqn(): String {
        return myFqn
    }

    override fun getLabel(): String {
        return myClassName
    }

    override fun getValues(): List<Value> {
        return ArrayList()
    }
}

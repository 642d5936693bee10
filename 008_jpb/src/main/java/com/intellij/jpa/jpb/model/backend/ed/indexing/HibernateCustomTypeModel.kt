/*
 * Describes a Hibernate custom type class for one entity attribute type, holding the class through
 * a smart pointer so it can be resolved again after PSI changes. The SQL and Java type descriptor
 * names are read lazily from the first constructor whose super-constructor call passes one or two
 * arguments with resolvable types. toAnnotation renders the model as a TypeDef annotation string.
 */
package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory
import com.intellij.openapi.util.NlsSafe
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiMethodCallExpression
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.impl.compiled.ClsMethodImpl
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.JavaPsiConstructorUtil

class HibernateCustomTypeModel(private val entityTypeFqn: String,
                               typeClass: PsiClass,
                               var name: String? = null,
                               var defaultForType: Boolean = false
) : CustomTypeModel {
    /**
     * A smart pointer rather than the PsiClass itself, so every read goes through element and
     * yields null once the class can no longer be resolved.
     */
    private val classPointer: SmartPsiElementPointer<PsiClass> = KotlinAsJavaSmartPointerFactory.createPointer(typeClass)

    val sqlTypeDescriptorFqn by lazy { descriptors?.first }
    val javaTypeDescriptorFqn by lazy { descriptors?.second }

    @NlsSafe
    override fun getJavaTypeFqn() = entityTypeFqn

    /**
     * Computed once; if the class is unresolved at first access, null is cached and later reads
     * stay null.
     */
    val descriptors: Pair<String?, String?>? by lazy {
        val element = classPointer.element ?: return@lazy null

        element.constructors.mapNotNull { method -> getReturnValue(method) }.firstOrNull()
    }

    private fun getReturnValue(method: PsiMethod): Pair<String?, String?>? {
        // compiled methods are inspected through their decompiled source mirror
        val rightMethod = if (method is ClsMethodImpl) method.mirror as PsiMethod else method

        val methodCalls = PsiTreeUtil.findChildrenOfType(rightMethod, PsiMethodCallExpression::class.java)
        // Only the first super(...) call found in the body counts; a constructor without one
        // yields null, and mapNotNull moves on to the next constructor.
        val constructorCall = methodCalls.firstOrNull { JavaPsiConstructorUtil.isSuperConstructorCall(it) } ?: return null

        val arguments = constructorCall.argumentList.expressions
        // One argument is taken as the Java descriptor alone; with two, the first is SQL and the
        // second Java; any other count gives null.
        return if (arguments.size == 1) {
            val javaDescriptor = arguments[0].type?.canonicalText ?: return null

            Pair(null, javaDescriptor)
        } else if (arguments.size == 2) {
            val sqlDescriptor = arguments[0].type?.canonicalText ?: return null
            val javaDescriptor = arguments[1].type?.canonicalText ?: return null

            Pair(sqlDescriptor, javaDescriptor)
        }
        else null
    }

    override fun getTypeClass(): PsiClass? = classPointer.element

    fun toAnnotation(): String {
        val nameStr = if (name != null) {
            "name = \"$name\", "
        } else {
            ""
        }
        val defaultStr = if (defaultForType) {
            ", defaultForType = $entityTypeFqn.class"
        } else {
            ""
        }

        // E.g. name "json", defaultForType true, entity type a.Foo and class a.JsonType give
        // @org.hibernate.annotations.TypeDef(name = "json", typeClass = a.JsonType.class,
        // defaultForType = a.Foo.class).
        return "@org.hibernate.annotations.TypeDef(" + nameStr + "typeClass = " + typeClass?.qualifiedName + ".class" + defaultStr + ")"
    }

    override fun toString(): String {
        return classPointer.element?.qualifiedName ?: super.toString()
    }
}

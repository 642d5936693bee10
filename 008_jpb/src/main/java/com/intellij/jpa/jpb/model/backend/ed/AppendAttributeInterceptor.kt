package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EnumType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

/**
 * Prepares an entity class before an attribute is added to it: an enum attribute whose enum
 * class does not exist yet gets it, beside the entity.
 */
object AppendAttributeInterceptor {
    fun beforeAppend(entityClass: PsiClass, attribute: EntityAttribute) {
        val enumType = attribute.type as? EnumType ?: return
        // Only attributes mapped as ENUM that name an enum class qualify.
        if (attribute.mappingType != EntityAttribute.MappingType.ENUM || enumType.fqn.isNullOrEmpty()) return
        val project = entityClass.project
        // An enum class found anywhere in the project or its libraries is used as it is and never
        // created again.
        if (JavaPsiFacade.getInstance(project).findClass(enumType.fqn, GlobalSearchScope.allScope(project)) != null) return
        // Without a containing directory nothing is created.
        val directory = entityClass.containingFile?.containingDirectory ?: return
        val language = SourceLanguage.of(entityClass.language)
        // With no template helper for the language, no enum class is created and nothing is
        // reported.
        TemplateHelper.getInstance(project, language.language)?.createEnumClass(directory, enumType, language)
    }
}

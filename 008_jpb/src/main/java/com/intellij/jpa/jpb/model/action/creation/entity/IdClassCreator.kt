/*
 * Builds a Serializable class model named by an IdClass fully qualified name, with one field per
 * id attribute, and writes it as source through a language-specific PojoBeanWriter. The suspend
 * entry point reads everything from the EntityModel. It computes the configuration inside a read
 * action and writes the class inside a write command action. The second entry point does the same
 * work synchronously for an existing class. Its output goes into that class's directory, and it
 * uses that class's language. Both entry points share one configuration rule: Java gets a mutable
 * bean whose getters and setters use Lombok when the project uses it, and other languages get a
 * record.
 */
package com.intellij.jpa.jpb.model.action.creation.entity

import com.intellij.jpa.jpb.model.backend.ed.indexing.LombokService
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.jpa.jpb.model.psibuilder.pojobean.field
import com.intellij.jpa.jpb.model.psibuilder.pojobean.implements
import com.intellij.jpa.jpb.model.psibuilder.pojobean.pojoBean
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.writeCommandAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory

object IdClassCreator {

    suspend fun create(entityModel: EntityModel, targetDirectory: PsiDirectory, generationLanguage: SourceLanguage) {
        // Returns without generating anything when the entity has no IdClass name, or when the
        // name cannot be parsed into an Fqn (next check).
        val idClassFqn = entityModel.idClassFqn ?: return
        
        val fqn = Fqn.ofFullName(idClassFqn) ?: return
        // A name with no package part puts the class in the default package, using an empty
        // package string.
        val packageName = fqn.packageName ?: ""
        
        // Create PojoBeanModel
        val pojoBeanModel = pojoBean(
            pack = packageName,
            name = fqn.className
        ) {
            // Add Serializable implementation
            implements("java.io.Serializable")
            
            // Add id fields
            for (entityIdAttr in entityModel.idAttributes) {
                // Fields appear in the same order as the entity's id attributes.
                field(
                    name = entityIdAttr.name,
                    type = entityIdAttr.type
                )
            }
        }
        
        // Create PojoBeanConfiguration based on language and Lombok settings
        val configuration = readAction {
            // The configuration is built in its own read action, before the write command starts.
            createPojoBeanConfig(targetDirectory.project, generationLanguage.language)
        }
        
        // Get writer using the language-specific method
        writeCommandAction(targetDirectory.project, "") {
            val project = targetDirectory.project
            val language = generationLanguage.language
            // The `!!` throws if no writer exists for the language. The command is registered with
            // an empty name.
            PojoBeanWriter.getInstance(project, language)!!
                .writeModelToPsi(configuration, pojoBeanModel, targetDirectory)
        }
    }
    
    /**
     * Creates an IdClass for an existing entity class.
     */
    fun createForExistingClass(psiClass: PsiClass, idClassFqn: String, attributes: List<EntityAttribute>) {
        val fqn = Fqn.ofFullName(idClassFqn)
        val packageName = fqn.packageName ?: ""
        
        // Create PojoBeanModel
        val pojoBeanModel = pojoBean(
            pack = packageName,
            name = fqn.className
        ) {
            // Add Serializable implementation
            implements("java.io.Serializable")
            
            for (entityIdAttr in attributes) {
                field(
                    name = entityIdAttr.name,
                    type = entityIdAttr.type
                )
            }
        }
        
        // The language comes from the existing class, not from a requested generation language.
        val configuration = createPojoBeanConfig(psiClass.project, psiClass.language)
        val writer = PojoBeanWriter.getInstance(psiClass.project, psiClass.language)!!
        // The package name is taken from idClassFqn, but the file is written into the directory
        // that holds the entity's file.
        val sourceDirectory = psiClass.containingFile.containingDirectory
        
        writer.writeModelToPsi(configuration, pojoBeanModel, sourceDirectory)
    }
    
    /**
     * Creates PojoBeanConfiguration based on project language and Lombok availability.
     */
    private fun createPojoBeanConfig(project: Project, language: Language): PojoBeanConfiguration {
        // Because of the short-circuit `&&`, LombokService is queried only for Java.
        val isLombokProject = language == JavaLanguage.INSTANCE && 
            LombokService.getInstance(project).isLombokProject()
        
        // For Java, this gives a mutable bean with equals/hashCode, toString and a no-argument
        // constructor, but no all-args constructor. Any other language gets isRecord = true, and
        // both Lombok flags are false.
        return PojoBeanConfiguration(
            isRecord = language != JavaLanguage.INSTANCE,
            isEqualsHashCode = true,
            isToString = true,
            isNoArgumentConstructor = true,
            isAllArgsConstructor = false,
            isMutable = true,
            isLombokGetter = isLombokProject,
            isLombokSetter = isLombokProject,
        )
    }
}

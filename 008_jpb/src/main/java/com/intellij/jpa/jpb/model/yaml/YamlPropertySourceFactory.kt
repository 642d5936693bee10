/*
 * Produces one property source per YAML document inside a YAML file, each keyed by that document's
 * index.
 */
package com.intellij.jpa.jpb.model.yaml

import com.intellij.jpa.jpb.model.properties.PropertySource
import com.intellij.jpa.jpb.model.properties.PropertySourceFactory
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.psi.YAMLFile

class YamlPropertySourceFactory(val project: Project) : PropertySourceFactory {
    override fun supports(psiFile: PsiFile): Boolean {
        return psiFile is YAMLFile
    }

    override fun getPropertySources(psiFile: PsiFile): List<PropertySource> {
        // Unchecked cast: callers must call supports first, or a non-YAML file throws
        // ClassCastException.
        val yamlFile = (psiFile as YAMLFile)
        return yamlFile.documents.indices.map { YamlPropertiesFileSource(yamlFile, it) }
    }

}

package com.intellij.jpa.jpb.model.yaml

import com.intellij.jpa.jpb.model.properties.PropertyCreationPosition
import com.intellij.jpa.jpb.model.properties.PropertySource
import com.intellij.jpa.jpb.model.properties.SpringProperty
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.psi.YAMLFile
import org.yaml.snakeyaml.Yaml

/**
 * The properties of one document of a YAML file, keys flattened with dots (spring.datasource.url).
 * New properties are written as dotted keys at the end of the document.
 */
class YamlPropertiesFileSource(private val yamlFile: YAMLFile, private val documentIndex: Int) : PropertySource {
    override val project: Project get() = yamlFile.project
    override val file: PsiFile get() = yamlFile
    override val rootElement: PsiElement? get() = yamlFile.documents.getOrNull(documentIndex)
    /**
     * An index past the last document makes the source invalid rather than failing.
     */
    override val isValid: Boolean get() = yamlFile.isValid && documentIndex < yamlFile.documents.size
    /**
     * Files with more than one document show a 1-based index, such as "application.yml (2)".
     */
    override val visibleName: String get() = if (yamlFile.documents.size > 1) "${yamlFile.name} (${documentIndex + 1})" else yamlFile.name

    /**
     * A missing document reads as empty text.
     */
    private val documentText: String get() = rootElement?.text ?: ""

    override val properties: List<SpringProperty>
        get() {
            // Parses this document only. Empty text, or a root that is a list or a scalar, gives
            // no properties.
            val loaded = Yaml().load<Any?>(documentText) as? Map<*, *> ?: return emptyList()
            val result = mutableListOf<SpringProperty>()
            flatten("", loaded, result)
            return result
        }

    private fun flatten(prefix: String, map: Map<*, *>, result: MutableList<SpringProperty>) {
        for ((key, value) in map) {
            // Example: spring, then datasource, then url nested gives spring.datasource.url.
            val name = if (prefix.isEmpty()) key.toString() else "$prefix.$key"
            // Lists and scalars become their toString; a null value stays null.
            if (value is Map<*, *>) flatten(name, value, result) else result += Property(name, value?.toString())
        }
    }

    override fun createProperty(key: String, value: String, position: PropertyCreationPosition): SpringProperty? {
        // Always written as a flat dotted key at the end, even when a nested block for the prefix
        // exists.
        appendLine("$key: $value")
        // Read again after the write; null when the parsed document does not show the key.
        return findProperty(key)
    }

    override fun renameProperty(oldKey: String, newKey: String): SpringProperty {
        val old = findProperty(oldKey) ?: throw IllegalArgumentException("No property $oldKey")
        // Only flat keys at the start of a line are renamed. A nested key gets a new dotted line
        // added below.
        replaceText(documentText.replace(Regex("(?m)^${Regex.escape(oldKey)}:"), "$newKey:"))
        if (findProperty(newKey) == null) appendLine("$newKey: ${old.value ?: ""}")
        return findProperty(newKey)!!
    }

    override fun addComment(text: String, property: SpringProperty, needLineBreak: Boolean): PsiComment? {
        // Each line of the text becomes a "# " comment line. No comment element is returned.
        appendLine((if (needLineBreak) "\n" else "") + text.lines().joinToString("\n") { "# $it" })
        return null
    }

    private fun appendLine(line: String) {
        val text = documentText
        // A line break is added first only when the document text doesn't already end with one.
        replaceText(text + (if (text.isEmpty() || text.endsWith("\n")) "" else "\n") + line + "\n")
    }

    private fun replaceText(newDocumentText: String) {
        // Without a document nothing is written.
        val document = rootElement ?: return
        val range = document.textRange
        val whole = yamlFile.text
        // Only this document's range is replaced, so other documents keep their text.
        val updated = whole.substring(0, range.startOffset) + newDocumentText + whole.substring(range.endOffset)
        com.intellij.psi.PsiDocumentManager.getInstance(project).getDocument(yamlFile)?.setText(updated)
        // Committing lets the reads that follow see the new PSI.
        com.intellij.psi.PsiDocumentManager.getInstance(project).getDocument(yamlFile)?.let {
            com.intellij.psi.PsiDocumentManager.getInstance(project).commitDocument(it)
        }
    }

    private inner class Property(override val key: String, private var current: String?) : SpringProperty {
        override var value: String?
            get() = current
            set(newValue) {
                // Replaces the whole line of a flat key. escapeReplacement keeps any $ or \ in the
                // value literal.
                replaceText(documentText.replace(Regex("(?m)^${Regex.escape(key)}:.*$"), Regex.escapeReplacement("$key: $newValue")).let {
                    // No flat line matched, as with a nested or missing key, so a dotted line is
                    // added at the end.
                    if (it == documentText) it + (if (it.endsWith("\n")) "" else "\n") + "$key: $newValue\n" else it
                })
                // The cached value follows the write, so reads don't parse the file again.
                current = newValue
            }
        override val element: PsiElement? get() = rootElement
    }
}

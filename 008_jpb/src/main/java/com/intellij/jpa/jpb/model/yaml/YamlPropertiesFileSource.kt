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
    override val isValid: Boolean get() = yamlFile.isValid && documentIndex < yamlFile.documents.size
    override val visibleName: String get() = if (yamlFile.documents.size > 1) "${yamlFile.name} (${documentIndex + 1})" else yamlFile.name

    private val documentText: String get() = rootElement?.text ?: ""

    override val properties: List<SpringProperty>
        get() {
            val loaded = Yaml().load<Any?>(documentText) as? Map<*, *> ?: return emptyList()
            val result = mutableListOf<SpringProperty>()
            flatten("", loaded, result)
            return result
        }

    private fun flatten(prefix: String, map: Map<*, *>, result: MutableList<SpringProperty>) {
        for ((key, value) in map) {
            val name = if (prefix.isEmpty()) key.toString() else "$prefix.$key"
            if (value is Map<*, *>) flatten(name, value, result) else result += Property(name, value?.toString())
        }
    }

    override fun createProperty(key: String, value: String, position: PropertyCreationPosition): SpringProperty? {
        appendLine("$key: $value")
        return findProperty(key)
    }

    override fun renameProperty(oldKey: String, newKey: String): SpringProperty {
        val old = findProperty(oldKey) ?: throw IllegalArgumentException("No property $oldKey")
        writtenKey(oldKey)?.let { (range, written) ->
            val text = documentText
            val parent = oldKey.removeSuffix(written)
            // renamed on its line under the same parents, else its line goes and the new key is appended
            replaceText(if (newKey.startsWith(parent)) text.replaceRange(range, newKey.removePrefix(parent))
                        else text.removeRange(text.lastIndexOf('\n', range.first) + 1, lineEnd(text, range.first).let { minOf(it + 1, text.length) }))
        }
        if (findProperty(newKey) == null) appendLine("$newKey: ${old.value ?: ""}")
        return findProperty(newKey)!!
    }

    override fun addComment(text: String, property: SpringProperty, needLineBreak: Boolean): PsiComment? {
        appendLine((if (needLineBreak) "\n" else "") + text.lines().joinToString("\n") { "# $it" })
        return null
    }

    /** Where [key] is written in the document, nested or dotted: the range of its key on its line, and that key as written. */
    private fun writtenKey(key: String): Pair<IntRange, String>? {
        val keyLine = Regex("^( *)([^#\\s][^:]*):(\\s|$)")
        val parents = mutableListOf<Pair<Int, String>>()
        var offset = 0
        for (line in documentText.split("\n")) {
            keyLine.find(line)?.let { match ->
                val indent = match.groupValues[1].length
                while (parents.isNotEmpty() && parents.last().first >= indent) parents.removeLast()
                val written = match.groupValues[2]
                if ((parents.map { it.second } + written).joinToString(".") == key) {
                    return (offset + indent until offset + indent + written.length) to written
                }
                parents += indent to written
            }
            offset += line.length + 1
        }
        return null
    }

    private fun lineEnd(text: String, from: Int): Int = text.indexOf('\n', from).let { if (it < 0) text.length else it }

    private fun appendLine(line: String) {
        val text = documentText
        replaceText(text + (if (text.isEmpty() || text.endsWith("\n")) "" else "\n") + line + "\n")
    }

    private fun replaceText(newDocumentText: String) {
        val document = rootElement ?: return
        val range = document.textRange
        val whole = yamlFile.text
        val updated = whole.substring(0, range.startOffset) + newDocumentText + whole.substring(range.endOffset)
        com.intellij.psi.PsiDocumentManager.getInstance(project).getDocument(yamlFile)?.setText(updated)
        com.intellij.psi.PsiDocumentManager.getInstance(project).getDocument(yamlFile)?.let {
            com.intellij.psi.PsiDocumentManager.getInstance(project).commitDocument(it)
        }
    }

    private inner class Property(override val key: String, private var current: String?) : SpringProperty {
        override var value: String?
            get() = current
            set(newValue) {
                val text = documentText
                writtenKey(key)?.let { (range, written) -> replaceText(text.replaceRange(range.first, lineEnd(text, range.first), "$written: $newValue")) }
                    ?: appendLine("$key: $newValue")
                current = newValue
            }
        override val element: PsiElement? get() = rootElement
    }
}

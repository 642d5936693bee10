package com.intellij.spring.boot.application.properties

import com.intellij.lang.properties.PropertiesFileType
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.spring.boot.index.ConfigImport
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.KeyDescriptor
import java.io.DataInput
import java.io.DataOutput

/**
 * The index of the locations each .properties file imports (spring.config.import, also as an indexed list), with the document
 * that imports them.
 */
@JvmField
val PROPERTY_IMPORTS_INDEX_KEY: ID<ConfigImport, Void> = ID.create("spring.boot.propertiesImports")

class SpringBootPropertiesImportsIndex : FileBasedIndexExtension<ConfigImport, Void>() {
  override fun getName(): ID<ConfigImport, Void> = PROPERTY_IMPORTS_INDEX_KEY

  override fun getIndexer(): DataIndexer<ConfigImport, Void, FileContent> = DataIndexer { input ->
    val file = input.psiFile as? PropertiesFile ?: return@DataIndexer emptyMap()
    val result = LinkedHashMap<ConfigImport, Void?>()
    // Document ids are the positions from getDocuments, so they count the "#---" / "!---"
    // separators before the import.
    SpringBootApplicationPropertiesUtil.getDocuments(file, null).forEachIndexed { documentId, properties ->
      for (property in properties) {
        val key = property.key ?: continue
        // Accepts the plain key and indexed forms such as "spring.config.import[0]".
        if (key != IMPORT_KEY && !(key.startsWith("$IMPORT_KEY[") && key.endsWith("]"))) continue
        // "classpath:a.properties, optional:b.properties" gives two trimmed locations. Blank
        // entries, as from a trailing comma, are dropped. A repeated location in one document is
        // kept once.
        for (location in property.value.split(',')) {
          if (location.isNotBlank()) result[ConfigImport(location.trim(), documentId)] = null
        }
      }
    }
    // Every value is null, which is all a Void map can hold.
    @Suppress("UNCHECKED_CAST")
    result as Map<ConfigImport, Void>
  }

  override fun getKeyDescriptor(): KeyDescriptor<ConfigImport> = object : KeyDescriptor<ConfigImport> {
    override fun save(out: DataOutput, value: ConfigImport) {
      // writeUTF takes at most 65535 encoded bytes per location.
      out.writeUTF(value.filePointerText)
      out.writeInt(value.documentId)
    }

    override fun read(input: DataInput): ConfigImport = ConfigImport(input.readUTF(), input.readInt())
  }

  override fun getValueExternalizer(): DataExternalizer<Void> = object : DataExternalizer<Void> {
    // Nothing is stored per key; read gives null back.
    override fun save(out: DataOutput, value: Void?) {}

    override fun read(input: DataInput): Void? = null
  }

  // Raise when the key format or indexing rules change, so stored data is rebuilt.
  override fun getVersion(): Int = 1

  override fun getInputFilter(): FileBasedIndex.InputFilter = DefaultFileTypeSpecificInputFilter(PropertiesFileType.INSTANCE)

  override fun dependsOnFileContent(): Boolean = true

  private companion object {
    const val IMPORT_KEY = "spring.config.import"
  }
}

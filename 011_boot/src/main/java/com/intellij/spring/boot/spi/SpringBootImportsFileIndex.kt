/*
 * File-based index over Spring Boot imports files. Each file yields one entry: the key is its file
 * name without the last extension, and the value is the list of class names it declares. Only
 * files of the imports file type are indexed. Their PSI is parsed to collect the class provider
 * elements in document order.
 */
package com.intellij.spring.boot.spi

import com.intellij.openapi.util.io.FileUtil
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spi.psi.SPIClassProviderReferenceElement
import com.intellij.spi.psi.SPIFile
import com.intellij.spring.boot.spi.lang.SpringBootImportsFileType
import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.EnumeratorStringDescriptor
import com.intellij.util.io.KeyDescriptor
import com.intellij.util.io.externalizer.StringCollectionExternalizer

class SpringBootImportsFileIndex : FileBasedIndexExtension<String, List<String>>() {

  override fun getName(): ID<String, List<String>> = NAME

  override fun getKeyDescriptor(): KeyDescriptor<String> = EnumeratorStringDescriptor.INSTANCE

  override fun getIndexer(): DataIndexer<String, List<String>, FileContent> {
    return DataIndexer { inputData ->
      val file = inputData.psiFile as? SPIFile ?: return@DataIndexer emptyMap()
      val result = HashMap<String, List<String>>()
      // For example, org.springframework.boot.autoconfigure.AutoConfiguration.imports gives the
      // key org.springframework.boot.autoconfigure.AutoConfiguration.
      val key = FileUtil.getNameWithoutExtension(inputData.fileName)
      val values = PsiTreeUtil.findChildrenOfType(file, SPIClassProviderReferenceElement::class.java)
        .map { it.text.replace('$', '.') }
      result[key] = values
      result
    }
  }

  override fun getValueExternalizer(): DataExternalizer<List<String>> = StringCollectionExternalizer.STRING_LIST_EXTERNALIZER

  /**
   * A change to the stored format or the key rule needs a new number so that old entries are
   * rebuilt.
   */
  override fun getVersion(): Int = 1

  override fun getInputFilter(): FileBasedIndex.InputFilter = DefaultFileTypeSpecificInputFilter(SpringBootImportsFileType)

  override fun dependsOnFileContent(): Boolean = true

}

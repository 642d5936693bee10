package com.intellij.spring.boot.application.properties;

import com.intellij.lang.ASTNode;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers over application .properties files.
 */
public final class SpringBootApplicationPropertiesUtil {
  private SpringBootApplicationPropertiesUtil() {
  }

  public static @Nullable PropertyKeyImpl getPropertyKey(@NotNull PropertyImpl property) {
    ASTNode node = property.getKeyNode();
    // Casts on the assumption that a key node's PSI is a PropertyKeyImpl.
    return node == null ? null : (PropertyKeyImpl)node.getPsi();
  }

  public static @Nullable PropertyValueImpl getPropertyValue(@NotNull PropertyImpl property) {
    ASTNode node = property.getValueNode();
    return node == null ? null : (PropertyValueImpl)node.getPsi();
  }

  /**
   * The documents of the file: a comment line "#---" (or "!---") starts a new document, as Spring Boot reads multi-document
   * properties files. A file without such lines is one document.
   */
  public static @NotNull List<List<IProperty>> getDocuments(@NotNull PropertiesFile file, @Nullable Module module) {
    List<List<IProperty>> documents = new ArrayList<>();
    documents.add(new ArrayList<>());
    // Starting with one empty document sends properties before any separator to document 0. A
    // trailing separator leaves an empty last document. Document ids are positions in this list.
    collect((PsiFile)file, documents);
    return documents;
  }

  /** Walks the elements in text order: properties go to the last document, a separator comment starts a new one. */
  private static void collect(@NotNull PsiElement element, @NotNull List<List<IProperty>> documents) {
    for (PsiElement child : element.getChildren()) {
      if (child instanceof PropertyImpl property) {
        // Properties without a key node go to no document.
        if (property.getKeyNode() != null) documents.get(documents.size() - 1).add(property);
      }
      else if (child.getChildren().length > 0) {
        collect(child, documents);
      }
      else if (isDocumentSeparator(child.getText())) {
        documents.add(new ArrayList<>());
      }
    }
  }

  static boolean isDocumentSeparator(@Nullable String text) {
    // The whole leaf text must be exactly the marker; trailing spaces don't match.
    return text != null && (text.equals("#---") || text.equals("!---"));
  }
}

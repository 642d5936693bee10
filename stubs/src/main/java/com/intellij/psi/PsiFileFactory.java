// Stand-in for the host platform: makes files from text, held in memory only.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.PsiFiles;
import com.intellij.testFramework.LightVirtualFile;

public class PsiFileFactory {
  private final Project project;

  public PsiFileFactory(Project project) { this.project = project; }

  public static PsiFileFactory getInstance(Project project) { return project.getService(PsiFileFactory.class); }

  public PsiFile createFileFromText(String name, FileType fileType, CharSequence text) {
    return PsiFiles.create(PsiManager.getInstance(project), new LightVirtualFile(name, fileType, text));
  }

  public PsiFile createFileFromText(String name, Language language, CharSequence text) {
    LanguageFileType type = FileTypeRegistry.getInstance().findFileTypeByLanguage(language);
    String fileName = name.contains(".") || type == null ? name : name + "." + type.getDefaultExtension();
    return createFileFromText(fileName, type != null ? type : FileTypeRegistry.getInstance().getFileTypeByFileName(name), text);
  }

  public PsiFile createFileFromText(Language language, CharSequence text) { return createFileFromText("dummy", language, text); }

  public PsiFile createFileFromText(String name, String text) {
    return createFileFromText(name, FileTypeRegistry.getInstance().getFileTypeByFileName(name), text);
  }
}

// Stand-in for the host platform: makes smart pointers (elements follow edits of their file, so the pointer holds the element).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class SmartPointerManager {
  public SmartPointerManager(Project project) {}

  public static SmartPointerManager getInstance(Project project) { return project.getService(SmartPointerManager.class); }

  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) { return new Pointer<>(element); }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) { return new Pointer<>(element); }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element, PsiFile containingFile) { return new Pointer<>(element); }

  /**
   * Does nothing here; the platform stops updating the pointer.
   */
  public void removePointer(SmartPsiElementPointer<?> pointer) {}

  public boolean pointToTheSameElement(SmartPsiElementPointer<?> a, SmartPsiElementPointer<?> b) {
    return a == b || a != null && b != null && a.getElement() != null && a.getElement() == b.getElement();
  }

  private record Pointer<E extends PsiElement>(E element) implements SmartPsiElementPointer<E> {
    @Override public E getElement() { return element.isValid() ? element : null; }

    @Override public PsiFile getContainingFile() { return element.getContainingFile(); }

    @Override
    public VirtualFile getVirtualFile() {
      PsiFile file = getContainingFile();
      return file == null ? null : file.getVirtualFile();
    }

    @Override public Project getProject() { return element.getProject(); }
  }
}

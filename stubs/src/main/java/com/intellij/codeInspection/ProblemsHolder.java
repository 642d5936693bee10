// Stand-in for the host platform: collects the problems an inspection reports on one file.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import java.util.ArrayList;
import java.util.List;

public class ProblemsHolder {
  private final InspectionManager manager;
  private final PsiFile file;
  private final boolean onTheFly;
  private final List<ProblemDescriptor> results = new ArrayList<>();

  public ProblemsHolder(InspectionManager manager, PsiFile file, boolean onTheFly) {
    this.manager = manager;
    this.file = file;
    this.onTheFly = onTheFly;
  }

  public void registerProblem(PsiElement element, String description, LocalQuickFix... fixes) {
    registerProblem(element, description, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
  }

  public void registerProblem(PsiElement element, String description, ProblemHighlightType type, LocalQuickFix... fixes) {
    registerProblem(manager.createProblemDescriptor(element, description, onTheFly, fixes, type));
  }

  public void registerProblem(ProblemDescriptor descriptor) { results.add(descriptor); }

  public List<ProblemDescriptor> getResults() { return results; }

  public ProblemDescriptor[] getResultsArray() { return results.toArray(ProblemDescriptor.EMPTY_ARRAY); }

  public PsiFile getFile() { return file; }

  public Project getProject() { return manager.getProject(); }

  public InspectionManager getManager() { return manager; }

  public boolean isOnTheFly() { return onTheFly; }
}

// Stand-in for the host platform: makes problem descriptors.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class InspectionManager {
  private final Project project;

  public InspectionManager(Project project) { this.project = project; }

  public static InspectionManager getInstance(Project project) { return project.getService(InspectionManager.class); }

  public Project getProject() { return project; }

  public ProblemDescriptor createProblemDescriptor(PsiElement element, String description, boolean onTheFly, LocalQuickFix[] fixes, ProblemHighlightType type) {
    return new Descriptor(element, description, type, fixes);
  }

  record Descriptor(PsiElement getPsiElement, String getDescriptionTemplate, ProblemHighlightType getHighlightType, LocalQuickFix[] getFixes)
      implements ProblemDescriptor {}
}

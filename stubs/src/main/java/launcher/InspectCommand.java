// Stand-in for the host platform: `inspect FILE [--fix TEXT]` runs the registered inspections, annotators and bean-class gutter marks on a file.
package launcher;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.spring.gutter.BeanClassLineMarker;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class InspectCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.isEmpty()) throw new IllegalArgumentException("usage: inspect FILE [--fix TEXT]");
    PsiFile file = PsiJobs.file(project, args.get(0));
    String fix = args.size() > 2 && args.get(1).equals("--fix") ? args.get(2) : null;
    List<PsiElement> elements = PsiJobs.all(file);

    List<ProblemDescriptor> problems = new ArrayList<>();
    for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.localInspection")) {
      LocalInspectionTool tool = (LocalInspectionTool) Plugins.get().extensionInstance(e.attributes().get("implementationClass"));
      ProblemsHolder holder = new ProblemsHolder(InspectionManager.getInstance(project), file, false);
      PsiElementVisitor visitor = tool.buildVisitor(holder, false, new LocalInspectionToolSession(file));
      for (PsiElement element : elements) element.accept(visitor);
      for (ProblemDescriptor p : holder.getResults()) {
        problems.add(p);
        List<String> fixes = new ArrayList<>();
        if (p.getFixes() != null) for (LocalQuickFix f : p.getFixes()) fixes.add(f.getName());
        out.println("problem " + e.attributes().getOrDefault("shortName", tool.getShortName()) + " at " + PsiJobs.position(p.getPsiElement()) + " ["
                    + p.getHighlightType() + "] " + p.getDescriptionTemplate() + " on '" + p.getPsiElement().getText() + "'"
                    + (fixes.isEmpty() ? "" : " fixes: " + String.join(" | ", fixes)));
      }
    }

    String language = file.getLanguage().getID();
    for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.annotator")) {
      if (!language.equals(e.attributes().get("language"))) continue;
      Annotator annotator = (Annotator) Plugins.get().extensionInstance(e.attributes().get("implementationClass"));
      AnnotationHolder holder = new AnnotationHolder();
      for (PsiElement element : elements) {
        holder.setDefaultRange(element.getTextRange());
        annotator.annotate(element, holder);
      }
      for (AnnotationHolder.Annotation a : holder.getAnnotations()) {
        out.println("annotation at " + PsiJobs.position(file, a.range().getStartOffset()) + " [" + a.severity() + "] '" + a.range().substring(file.getText()) + "'"
                    + (a.message() == null ? "" : " " + a.message()) + (a.textAttributes() == null ? "" : " colour " + a.textAttributes()));
      }
    }

    for (PsiElement element : elements) {
      if (!(element instanceof PsiClass psiClass) || psiClass.getNameIdentifier() == null) continue;
      List<LineMarkerInfo<?>> markers = new ArrayList<>();
      for (BeanClassLineMarker marker : BeanClassLineMarker.EP_NAME.getExtensionList()) marker.annotate(psiClass, psiClass.getNameIdentifier(), markers);
      for (LineMarkerInfo<?> m : markers) {
        List<String> targets = new ArrayList<>();
        for (PsiElement target : m.getTargets()) targets.add(PsiJobs.describe(target));
        out.println("marker at " + PsiJobs.position(m.getElement()) + " on " + psiClass.getQualifiedName() + ": " + m.getLineMarkerTooltip() + " -> " + targets);
      }
    }

    if (fix != null) {
      for (ProblemDescriptor p : problems) {
        if (p.getFixes() == null) continue;
        for (LocalQuickFix f : p.getFixes()) {
          if (f.getName().contains(fix)) {
            f.applyFix(project, p);
            out.println("applied: " + f.getName());
            out.println(PsiJobs.file(project, args.get(0)).getText());
            return;
          }
        }
      }
      out.println("no fix named like '" + fix + "'");
    }
  }
}

// Stand-in for the host platform: `references FILE OFFSET|LINE:COL` prints the references at a place and what they resolve to.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class ReferencesCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.size() < 2) throw new IllegalArgumentException("usage: references FILE OFFSET|LINE:COL");
    PsiFile file = PsiJobs.file(project, args.get(0));
    int offset = PsiJobs.offset(file, args.get(1));
    List<PsiReference> references = new ArrayList<>();
    for (PsiElement e = file.findElementAt(offset); e != null && e != file; e = e.getParent()) references.addAll(List.of(e.getReferences()));
    references.addAll(List.of(file.getReferences()));
    int count = 0;
    for (PsiReference r : references) {
      if (!r.getAbsoluteRange().containsOffset(offset)) continue;
      count++;
      List<String> targets = new ArrayList<>();
      if (r instanceof PsiPolyVariantReference poly) for (ResolveResult result : poly.multiResolve(false)) targets.add(PsiJobs.describe(result.getElement()));
      else targets.add(PsiJobs.describe(r.resolve()));
      out.println(r.getClass().getSimpleName() + " '" + r.getCanonicalText() + "' on " + r.getElement().getClass().getSimpleName() + " "
                  + r.getAbsoluteRange() + (r.isSoft() ? " (soft)" : "") + " -> " + targets);
    }
    out.println(count + " reference(s) at " + PsiJobs.position(file, offset));
  }
}

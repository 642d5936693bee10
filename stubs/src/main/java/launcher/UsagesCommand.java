// Stand-in for the host platform: `usages NAME` finds the references to a class or package (by qualified name) through the registered searchers.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.ReferencesSearch;
import java.io.PrintStream;
import java.util.List;

public class UsagesCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.isEmpty()) throw new IllegalArgumentException("usage: usages QUALIFIED_NAME");
    JavaPsiFacade facade = JavaPsiFacade.getInstance(project);
    PsiElement element = facade.findClass(args.get(0), GlobalSearchScope.allScope(project));
    if (element == null) element = facade.findPackage(args.get(0));
    if (element == null) throw new IllegalArgumentException("no class or package " + args.get(0));
    int count = 0;
    for (PsiReference r : ReferencesSearch.search(element, GlobalSearchScope.allScope(project)).findAll()) {
      count++;
      out.println(PsiJobs.relative(project, r.getElement().getContainingFile().getVirtualFile().getPath()) + " at "
                  + PsiJobs.position(r.getElement().getContainingFile(), r.getAbsoluteRange().getStartOffset()) + ": '" + r.getCanonicalText() + "'");
    }
    out.println(count + " usage(s) of " + PsiJobs.describe(element));
  }
}

// Stand-in for the host platform: `sem FILE` prints the semantic (annotation model) elements of each class, method and field of a file.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMember;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import java.io.PrintStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SemCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.isEmpty()) throw new IllegalArgumentException("usage: sem FILE");
    PsiFile file = PsiJobs.file(project, args.get(0));
    SemService service = SemService.getSemService(project);
    Set<SemKey<?>> keys = new LinkedHashSet<>();
    for (SemRegistrar.Registration r : service.getRegistrar().getRegistrations()) keys.add(r.key());
    out.println(service.getRegistrar().getRegistrations().size() + " registration(s), " + keys.size() + " key(s)");
    for (PsiElement element : PsiJobs.all(file)) {
      if (!(element instanceof PsiMember)) continue;
      Set<Object> found = new LinkedHashSet<>();
      for (SemKey<?> key : keys) found.addAll(service.getSemElements(key, element));
      if (!found.isEmpty()) out.println(PsiJobs.describe(element) + ": " + found);
    }
  }
}

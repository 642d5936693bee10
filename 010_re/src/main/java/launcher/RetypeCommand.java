// Launcher command of 010_re: runs the "define target Java type" fix on the marker comments of an entity class.
package launcher;

import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.liquibase.orm.config.ReDatabaseInfo;
import com.intellij.liquibase.orm.config.ReverseEngineeringConfig;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiComment;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.re.reference.MappingJavaTypeHandler;
import java.io.PrintStream;
import java.util.List;

/**
 * {@code retype CLASS}: each comment of the entity class that the type-mapping handler recognises ("Define target Java
 * type | ..." left by reverse engineering) is fixed: the dialog (headless: accepted with the Java type the database kind
 * maps the SQL type to, else String) chooses the type, the field is written again and the comment removed, and the
 * SQL type joins the project's type overrides. Prints the class and the overrides afterwards.
 */
public final class RetypeCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.isEmpty()) {
      out.println("usage: retype CLASS");
      return;
    }
    PsiClass psiClass = EntitySearch.getInstance(project).findByQualifiedName(args.get(0));
    if (psiClass == null) {
      out.println("no entity class " + args.get(0));
      return;
    }
    MappingJavaTypeHandler handler = new MappingJavaTypeHandler();
    int fixed = 0;
    int kept = 0;
    // a fix rewrites the class, so the marker comments are read again after each; one that its fix leaves in place is passed over
    for (List<PsiComment> markers = markers(handler, psiClass), after; markers.size() > kept; markers = after) {
      PsiComment comment = markers.get(kept);
      out.println("fixing: " + comment.getText());
      handler.actionPerformed(comment, psiClass);
      after = markers(handler, psiClass);
      // A fix counts only when the number of markers drops. Otherwise the comment at index kept is
      // passed over from then on.
      if (after.size() < markers.size()) fixed++; else kept++;
    }
    out.println(fixed + " comments fixed");
    out.println(psiClass.getContainingFile().getText());
    for (ReDatabaseInfo info : ReverseEngineeringConfig.getInstance(project).getState().getDatabaseInfos()) {
      out.println("type overrides of " + info.getDbmsId() + ": " + info.getMappingTypes());
    }
  }

  /**
   * Any comment of the whole file counts as a marker when the handler finds a text range in its
   * text, so comments outside the class count too.
   */
  private static List<PsiComment> markers(MappingJavaTypeHandler handler, PsiClass psiClass) {
    return PsiTreeUtil.findChildrenOfType(psiClass.getContainingFile(), PsiComment.class).stream()
        .filter(comment -> handler.getTextRangeFromJpabComment(comment.getText()) != null).toList();
  }
}

// Launcher command of 010_re: the Java names reverse engineering gives to SQL names.
package launcher;

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.openapi.project.Project;
import com.intellij.re.ReverseEngineeringHelper;
import com.intellij.re.ReverseEngineeringHelper.IdentifierType;
import java.io.PrintStream;
import java.util.List;

/**
 * {@code renames NAME...}: for each SQL name, the class, field and association-field names of the project's
 * reverse-engineering helper (settings from {@code .idea/jpa-model.xml}: excluded prefixes and suffixes, keyword suffix,
 * the custom algorithm of {@code .idea/jpa-naming.xml}).
 */
public final class RenamesCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    ReverseEngineeringHelper helper = ReverseEngineeringHelper.Companion.getInstance(project);
    // Each SQL name is given its class, field and association form, and the validity check is on
    // the name as given. With no names, nothing is printed.
    for (String name : args) {
      out.println(name + ": class " + helper.generateJavaIdentifier(name, IdentifierType.CLASS, JpaOrmFramework.INSTANCE)
                  + ", field " + helper.generateJavaIdentifier(name, IdentifierType.FIELD, JpaOrmFramework.INSTANCE)
                  + ", association " + helper.generateJavaIdentifier(name, IdentifierType.ASSOCIATION_FIELD, JpaOrmFramework.INSTANCE)
                  + ", valid " + ReverseEngineeringHelper.Companion.isCorrectIdentifier(project, name));
    }
  }
}

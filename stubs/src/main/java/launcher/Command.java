// Stand-in for the host platform: one job the launcher can run on an opened project.
package launcher;

import com.intellij.openapi.project.Project;
import java.io.PrintStream;
import java.util.List;

public interface Command {
  void run(Project project, List<String> args, PrintStream out) throws Exception;
}

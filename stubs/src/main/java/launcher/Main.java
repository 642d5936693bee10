// Stand-in for the host platform: the launcher. Opens a project on a folder and runs one registered job.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectImpl;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Main {
  private static final Map<String, Command> COMMANDS = new TreeMap<>(Map.of(
      "action", new ActionCommand()));

  public static void main(String[] args) {
    int code = run(System.out, args);
    System.out.flush();
    System.exit(code);
  }

  /** Runs {@code DIR COMMAND ARGS...}; returns the process exit code. */
  public static int run(PrintStream out, String... args) {
    if (args.length < 2 || !COMMANDS.containsKey(args[1])) {
      out.println("usage: DIR COMMAND ARGS...; commands: " + COMMANDS.keySet());
      return 2;
    }
    Path dir = Path.of(args[0]);
    if (!Files.isDirectory(dir)) {
      out.println("no such folder: " + dir);
      return 2;
    }
    Project project = new ProjectImpl(dir);
    List<String> rest = Arrays.asList(args).subList(2, args.length);
    try {
      COMMANDS.get(args[1]).run(project, rest, out);
      return 0;
    } catch (Throwable t) {
      out.println("error: " + t);
      return 1;
    }
  }
}

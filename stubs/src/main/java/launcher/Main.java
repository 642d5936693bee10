// Stand-in for the host platform: the launcher. Opens a project on a folder and runs one registered job.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.impl.ProjectImpl;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/** Each command NAME is the class {@code launcher.<Name>Command}, e.g. {@code action} is {@link ActionCommand}. */
public final class Main {

  public static void main(String[] args) {
    int code = run(System.out, args);
    System.out.flush();
    System.exit(code);
  }

  /** Runs {@code DIR COMMAND ARGS...}; returns the process exit code. */
  public static int run(PrintStream out, String... args) {
    Command command = args.length < 2 ? null : command(args[1]);
    if (command == null) {
      out.println("usage: DIR COMMAND ARGS... (commands: see README.md)");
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
      command.run(project, rest, out);
      return 0;
    } catch (Throwable t) {
      if (Boolean.getBoolean("launcher.trace")) t.printStackTrace();
      out.println("error: " + t);
      return 1;
    }
  }

  private static Command command(String name) {
    if (name.isEmpty() || !name.chars().allMatch(Character::isLetter)) return null;
    try {
      String className = "launcher." + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Command";
      return (Command) Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }
}

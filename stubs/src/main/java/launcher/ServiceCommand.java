// Stand-in for the host platform: `service CLASS [METHOD ARGS...]` gets a registered application or project service and calls one of its methods.
package launcher;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import java.io.PrintStream;
import java.util.List;

public class ServiceCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    if (args.isEmpty()) throw new IllegalArgumentException("usage: service CLASS [METHOD ARGS...]");
    Object service;
    try {
      boolean projectService = Plugins.get().extensionElements("com.intellij.projectService").stream()
          .anyMatch(e -> args.get(0).equals(e.attributes().getOrDefault("serviceInterface", e.attributes().get("serviceImplementation"))));
      service = (projectService ? project : ApplicationManager.getApplication()).getService(Class.forName(args.get(0)));
    } catch (Throwable t) {
      out.println("service " + args.get(0) + ": failed: " + Invocations.describe(t));
      return;
    }
    out.println("service " + args.get(0) + ": " + service.getClass().getName());
    if (args.size() > 1) Invocations.callAndPrint(service, args.get(1), args.subList(2, args.size()), out);
  }
}

// Stand-in for the host platform: `structure FILE` prints the logical structure the registered providers build for a file.
package launcher;

import com.intellij.ide.presentation.PresentationProvider;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;

public class StructureCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    if (args.isEmpty()) throw new IllegalArgumentException("usage: structure FILE");
    PsiFile file = PsiJobs.file(project, args.get(0));
    for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.logicalStructureElementsProvider")) {
      Object provider = Plugins.get().extensionInstance(e.attributes().get("implementation"));
      Method getElements = null;
      for (Method m : provider.getClass().getMethods()) {
        if (m.getName().equals("getElements") && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(file)) getElements = m;
      }
      if (getElements == null) continue;
      for (Object element : (List<?>) getElements.invoke(provider, file)) out.println(present(element));
    }
  }

  /** The element's name from its registered presentation provider (with what the node holds), else its text. */
  @SuppressWarnings("unchecked")
  static String present(Object element) throws Exception {
    for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.presentationProvider")) {
      if (!element.getClass().getName().equals(e.attributes().get("forClass"))) continue;
      PresentationProvider<Object> provider = (PresentationProvider<Object>) Plugins.get().extensionInstance(e.attributes().get("implementationClass"));
      StringBuilder text = new StringBuilder("[" + provider.getName(element) + "]");
      for (Method m : element.getClass().getMethods()) {
        if (m.getParameterCount() == 0 && m.getDeclaringClass() == element.getClass() && m.getName().startsWith("get") && !m.getName().equals("getModule")) {
          text.append(" ").append(m.getName().substring(3)).append(": ").append(m.invoke(element));
        }
      }
      return text.toString();
    }
    try {
      return element.getClass().getMethod("getKey").invoke(element) + " = " + element.getClass().getMethod("getValue").invoke(element);
    } catch (NoSuchMethodException e) {
      return String.valueOf(element);
    }
  }
}

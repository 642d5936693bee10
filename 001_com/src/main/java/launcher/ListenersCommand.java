// Stand-in for the host platform: `listeners [N]` selects N items of a segmented button with the licence pages' listener attached, fires a hierarchy change and creates a thumbnail.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.ui.dsl.builder.components.SegmentedButtonComponent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.function.Function;
import javax.swing.JPanel;

/**
 * Each step prints "done" or the throwable it stops on. A failing listener therefore never keeps
 * the later steps from running.
 */
public class ListenersCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    // With no argument one item is selected. A non-numeric argument throws NumberFormatException
    // before any step runs.
    int count = args.isEmpty() ? 1 : Integer.parseInt(args.getFirst());
    SegmentedButtonComponent<com.intellij.ide.v.Z.v8> segments = new SegmentedButtonComponent<>();
    segments.addModelListener((SegmentedButtonComponent.ModelListener) create("com.intellij.ide.v.Z.Z.vk", new com.intellij.ide.v.Z.Z.S() {}, segments));
    for (int i = 0; i < count; i++) step(out, "segment " + i + " selected", () -> segments.setSelectedItem(new com.intellij.ide.v.Z.v8() {}));
    step(out, "hierarchy listener", () -> ((HierarchyListener) create("com.intellij.ide.v.Z.Z.z", new com.intellij.ide.v.Z.Z.X()))
        .hierarchyChanged(new HierarchyEvent(new JPanel(), HierarchyEvent.HIERARCHY_CHANGED, new JPanel(), null)));
    step(out, "thumbnail", () -> create("com.intellij.ide.debugger.render.ThumbnailComponent", 1L, (Function<Object, Object>) d -> null));
  }

  /**
   * Takes the first declared constructor whose parameter count matches, whatever its parameter
   * types. The exception a constructor throws is unwrapped, so the step prints that exception and
   * not the reflective wrapper.
   */
  private static Object create(String className, Object... args) throws Exception {
    for (Constructor<?> c : Class.forName(className).getDeclaredConstructors()) {
      if (c.getParameterCount() != args.length) continue;
      c.setAccessible(true);
      try {
        return c.newInstance(args);
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw (Exception) e.getTargetException();
      }
    }
    throw new IllegalStateException("no constructor in " + className);
  }

  private interface Step { void run() throws Exception; }

  /**
   * Catches Throwable, so errors such as a failed class initialisation are printed as well.
   */
  private static void step(PrintStream out, String name, Step step) {
    try {
      step.run();
      out.println(name + ": done");
    } catch (Throwable t) {
      out.println(name + ": stops: " + t);
    }
  }
}

// Stand-in for the host platform: `throwing TEXT` runs the licence UI's throwing functional interfaces on a text.
package launcher;

import com.intellij.openapi.project.Project;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/** A supplier gives the text and fails on an empty one; a runnable always fails with the text; the value consumer prints what it gets. */
public class ThrowingCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    String text = args.isEmpty() ? "" : args.get(0);
    Class<?> exception = Class.forName("com.brabelio.client.core.LicenseException");
    Object failure = exception.getConstructor(String.class).newInstance("licence refused: " + (text.isEmpty() ? "empty text" : text));
    run(out, "ThrowingSupplier", "get", (p, m, a) -> {
      if (text.isEmpty()) throw (Throwable) failure;
      return text;
    });
    run(out, "ThrowingRunnable", "run", (p, m, a) -> { throw (Throwable) failure; });
    run(out, "ValueConsumer", "accept", (p, m, a) -> {
      out.println("  accepted value=" + a[0] + " data=" + a[1]);
      return null;
    }, text.length(), (long) text.hashCode());
  }

  private static void run(PrintStream out, String name, String method, InvocationHandler body, Object... args) throws Exception {
    Class<?> type = Class.forName("com.brabelio.ui." + name);
    Object instance = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, body);
    Method m = null;
    for (Method candidate : type.getMethods()) if (candidate.getName().equals(method)) m = candidate;
    m.setAccessible(true);
    try {
      Object result = m.invoke(instance, args);
      out.println(name + "." + method + ": " + (m.getReturnType() == void.class ? "done" : "returned " + result));
    } catch (java.lang.reflect.InvocationTargetException e) {
      out.println(name + "." + method + ": threw " + e.getCause());
    }
  }
}

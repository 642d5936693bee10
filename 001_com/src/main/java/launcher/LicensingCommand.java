// Stand-in for the host platform: `licensing [CLASS...]` loads the licensing classes the way the host does, then fills a licence bean and reads the method annotation.
package launcher;

import com.intellij.openapi.project.Project;
import com.jetbrains.bootstrap.ReflectiveMethod;
import com.jetbrains.ls.data.ProductData;
import java.io.PrintStream;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LicensingCommand implements Command {
  private static final List<String> CLASSES = List.of(
      "com.intellij.remote.rpc.RemoteBaseException", "com.intellij.remote.rpc.Message", "com.intellij.remote.rpc.BytesWrapper",
      "com.jetbrains.ls.data.ProductData", "com.jetbrains.ls.data.LicenseData", "com.jetbrains.ls.data.ProductDataProperties",
      "com.jetbrains.bootstrap.ReflectiveMethod", "com.intellij.ide.reflect.ProjectLicenseChecker", "com.intellij.ide.reflect.Loader",
      "com.intellij.ide.reflect.HardwareIdCollector", "com.intellij.ide.reflect.PluginLoadWatcher", "com.intellij.account.JbaAccountSupport",
      "com.jetbrains.bootstrap.ByteCipher", "com.jetbrains.security.certs.CertChainVerifier");

  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    // Arguments replace the default list entirely.
    for (String name : args.isEmpty() ? CLASSES : args) {
      try {
        // Initialising the class runs its static initialisers, so failures inside them show up
        // here.
        Class.forName(name, true, getClass().getClassLoader());
        out.println("loads: " + name);
      } catch (Throwable t) {
        // ExceptionInInitializerError is unwrapped to print the underlying cause.
        Throwable cause = t instanceof ExceptionInInitializerError && t.getCause() != null ? t.getCause() : t;
        out.println("fails to load: " + name + ": " + cause);
      }
    }
    // Date(0) is the epoch, so the fallback prints as 1970-01-01T00:00:00Z.
    ProductData data = new ProductData("XX", new Date(0), null, false, Map.of("edition", "community"));
    data.setExtended(true);
    out.println("licence bean: code " + data.getCode() + ", fallback " + data.getFallbackDate().toInstant() + ", paid up to "
        + data.getPaidUpTo() + ", extended " + data.getExtended() + ", properties " + data.getProperties());
    // Both Retention and Target must be present on ReflectiveMethod, or getAnnotation returns null
    // here.
    out.println("annotation " + ReflectiveMethod.class.getSimpleName() + ": retention " + ReflectiveMethod.class.getAnnotation(Retention.class).value()
        + ", target " + Arrays.toString(ReflectiveMethod.class.getAnnotation(Target.class).value()));
  }
}

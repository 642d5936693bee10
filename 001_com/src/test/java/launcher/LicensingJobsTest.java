package launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.reflect.ReflectionHelper;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicensingJobsTest {
  @TempDir
  Path dir;

  @Test
  void loadableClassesLoadAndTableClassesFailOnLoad() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    assertEquals(0, Main.run(new PrintStream(bytes, true), dir.toString(), "licensing"));
    String out = bytes.toString();
    assertTrue(out.contains("loads: com.intellij.remote.rpc.RemoteBaseException"), out);
    assertTrue(out.contains("loads: com.jetbrains.bootstrap.ReflectiveMethod"), out);
    assertTrue(out.contains("fails to load: com.intellij.remote.rpc.Message"), out);
    assertTrue(out.contains("fails to load: com.intellij.ide.reflect.ProjectLicenseChecker"), out);
    assertTrue(out.contains("licence bean: code XX"), out);
  }

  @Test
  void idResolverNamesTheIdItCannotResolve() {
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> ReflectionHelper.method(42L, 7L));
    assertTrue(e.getMessage().contains("method id 42"), e.getMessage());
  }
}

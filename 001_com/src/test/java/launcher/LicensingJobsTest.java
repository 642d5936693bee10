package launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    String out = run("licensing");
    assertTrue(out.contains("loads: com.intellij.remote.rpc.RemoteBaseException"), out);
    assertTrue(out.contains("loads: com.jetbrains.bootstrap.ReflectiveMethod"), out);
    assertTrue(out.contains("fails to load: com.intellij.remote.rpc.Message"), out);
    assertTrue(out.contains("fails to load: com.intellij.ide.reflect.ProjectLicenseChecker"), out);
    assertTrue(out.contains("licence bean: code XX, fallback 1970-01-01T00:00:00Z, paid up to null, extended true, properties {edition=community}"), out);
    assertTrue(out.contains("annotation ReflectiveMethod: retention RUNTIME, target [METHOD]"), out);
  }

  @Test
  void rpcExceptionsCarryTheTextWithoutStackAndTheTokenIsShared() {
    String out = run("rpc", "host", "down");
    // The message keeps the joined text. Zero stack frames means these exceptions carry no stack
    // trace.
    assertTrue(out.contains("caught ConnectionException: message host down, stack frames 0"), out);
    assertTrue(out.contains("caught RetryableException: message null, stack frames 0"), out);
    // Expects the token to be empty before the command sets it. This holds only if nothing earlier
    // in the same JVM set it.
    assertTrue(out.contains("token: \"\"") && out.contains("token set: \"host down\""), out);
    assertTrue(out.contains("message: fails to load"), out);
  }

  @Test
  void licencePageListenersStopAtTheirFirstMemberId() {
    String out = run("listeners");
    // The exact id in the message pins which lookup fails first.
    assertTrue(out.contains("segment 0 selected: stops: java.lang.IllegalStateException: cannot resolve field id -706857133484708076"), out);
    assertTrue(out.contains("hierarchy listener: stops: java.lang.IllegalStateException: cannot resolve field id"), out);
    assertTrue(out.contains("thumbnail: stops: java.lang.IllegalStateException: cannot resolve field id"), out);
  }

  /**
   * Passes the temp folder first, then the command. Exit code 0 is required even when steps inside
   * the command stop.
   */
  private String run(String... command) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    String[] args = new String[command.length + 1];
    args[0] = dir.toString();
    System.arraycopy(command, 0, args, 1, command.length);
    assertEquals(0, Main.run(new PrintStream(bytes, true), args));
    return bytes.toString();
  }

}

// Stand-in for the host platform: the console of a launched program, kept in a temporary file and a short preview.
package com.intellij.xdebugger.impl.jdi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class RunOutput {
  private static final int PREVIEW_LIMIT = 4000;
  private final Path file;
  private final StringBuilder preview = new StringBuilder();
  private boolean truncated;

  public RunOutput() throws IOException { file = Files.createTempFile("mcp-run-", ".log"); }

  public Path file() { return file; }

  public synchronized void append(String text) {
    try {
      Files.writeString(file, text, StandardCharsets.UTF_8, StandardOpenOption.APPEND);
    } catch (IOException ignored) {
    }
    int room = PREVIEW_LIMIT - preview.length();
    if (text.length() > room) truncated = true;
    preview.append(text, 0, Math.max(0, Math.min(room, text.length())));
  }

  /** The output so far; {@code <truncated>} is appended when more exists. */
  public synchronized String preview() { return truncated ? preview + "<truncated>" : preview.toString(); }

  /** Copies a stream of the process into the output on a daemon thread. */
  public Thread pump(InputStream in) {
    Thread thread = new Thread(() -> {
      try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
        char[] buffer = new char[4096];
        for (int n; (n = reader.read(buffer)) > 0; ) append(new String(buffer, 0, n));
      } catch (IOException ignored) {
      }
    }, "run output");
    thread.setDaemon(true);
    thread.start();
    return thread;
  }
}

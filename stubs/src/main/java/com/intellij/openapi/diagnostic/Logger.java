// Stand-in for the host platform: a logger that writes to stderr.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String category;

  protected Logger(String category) { this.category = category; }

  public static Logger getInstance(Class<?> owner) { return new Logger(owner.getName()); }

  public static Logger getInstance(String category) { return new Logger(category); }

  public boolean isDebugEnabled() { return Boolean.getBoolean("log.debug"); }

  public void debug(String message) { if (isDebugEnabled()) write("DEBUG", message, null); }

  public void debug(Throwable t) { if (isDebugEnabled()) write("DEBUG", String.valueOf(t.getMessage()), t); }

  public void debug(String message, Throwable t) { if (isDebugEnabled()) write("DEBUG", message, t); }

  public boolean isTraceEnabled() { return Boolean.getBoolean("log.trace"); }

  public void trace(String message) { if (isTraceEnabled()) write("TRACE", message, null); }

  public void trace(Throwable t) { if (isTraceEnabled()) write("TRACE", String.valueOf(t), t); }

  public void info(String message) { write("INFO", message, null); }

  public void info(String message, Throwable t) { write("INFO", message, t); }

  public void warn(String message) { write("WARN", message, null); }

  public void warn(String message, Throwable t) { write("WARN", message, t); }

  public void error(String message) { write("ERROR", message, null); }

  public void error(String message, Throwable t) { write("ERROR", message, t); }

  public void error(Throwable t) { write("ERROR", String.valueOf(t), t); }

  /** Logs an error when {@code value} is false; returns {@code value}. */
  public boolean assertTrue(boolean value, String message) {
    if (!value) error("Assertion failed: " + message);
    return value;
  }

  private void write(String level, String message, Throwable t) {
    System.err.println("[" + level + "] " + category + ": " + message);
    // Stack traces print only with log.debug set; the platform logs the throwable at every level.
    if (t != null && isDebugEnabled()) t.printStackTrace();
  }

  public void debug(String message, Object... details) {
    if (isDebugEnabled()) debug(message + java.util.Arrays.stream(details).map(String::valueOf).reduce("", String::concat));
  }
}

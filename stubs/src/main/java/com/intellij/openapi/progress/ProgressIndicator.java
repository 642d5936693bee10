// Stand-in for the host platform: the progress of a running task; texts are printed to stderr.
package com.intellij.openapi.progress;

public class ProgressIndicator {
  private String text;
  private String text2;

  public void setText(String text) { this.text = text; }

  public String getText() { return text; }

  public void setText2(String text) {
    text2 = text;
    System.err.println("progress: " + text);
  }

  public String getText2() { return text2; }

  /**
   * Reads the current thread's interrupt flag, not this indicator; a platform indicator keeps its
   * own cancel state, set by cancel().
   */
  public boolean isCanceled() { return Thread.currentThread().isInterrupted(); }

  public void checkCanceled() { ProgressManager.checkCanceled(); }
}

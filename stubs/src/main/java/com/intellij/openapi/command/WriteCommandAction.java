// Stand-in for the host platform: undoable write commands, run at once on the calling thread.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.psi.PsiFile;
import com.intellij.util.ThrowableRunnable;

public final class WriteCommandAction {
  private WriteCommandAction() {}

  /**
   * Starts no command, undo step or write lock, unlike the platform.
   */
  public static void runWriteCommandAction(Project project, Runnable runnable) { runnable.run(); }

  public static void runWriteCommandAction(Project project, String commandName, String groupId, Runnable runnable, PsiFile... files) { runnable.run(); }

  public static Builder writeCommandAction(Project project, PsiFile... files) { return new Builder(); }

  public static final class Builder {
    private String name;

    public Builder withName(String name) {
      this.name = name;
      return this;
    }

    public Builder withGroupId(String groupId) { return this; }

    public <E extends Throwable> void run(ThrowableRunnable<E> action) throws E { action.run(); }

    public <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E { return action.compute(); }

    @Override public String toString() { return "command " + name; }
  }
}

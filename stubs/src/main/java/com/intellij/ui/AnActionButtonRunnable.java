// Stand-in for the host platform: what a toolbar button of a decorated table runs.
package com.intellij.ui;

@FunctionalInterface
public interface AnActionButtonRunnable {
  void run(Object button);
}

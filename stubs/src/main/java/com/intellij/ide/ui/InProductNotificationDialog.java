// Stand-in for the host platform: the in-product notice about an expiring licence; headless it prints and takes no action.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

public class InProductNotificationDialog {
  private final Project project;
  private final int variant;
  private final long selection;

  public InProductNotificationDialog(Project project, int variant, long selection) {
    this.project = project;
    this.variant = variant;
    this.selection = selection;
  }

  /** Whether the notice may be shown (off unless set). */
  public static boolean enabled() { return Boolean.getBoolean("ide.in.product.notification.enabled"); }

  public void show() { System.out.println("in-product notification: variant " + variant); }

  public void handleAction() {}
}

// Stand-in for the host platform: a horizontal separator with a caption.
package com.intellij.ui;

import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String caption;
  /**
   * Never drawn here, unlike the platform.
   */
  private boolean captionCentered;

  public void setCaption(String caption) { this.caption = caption; }

  public String getCaption() { return caption; }

  public void setCaptionCentered(boolean centered) { captionCentered = centered; }
}

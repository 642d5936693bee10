// Stand-in for the host platform: the header line above a group of list items.
package com.intellij.ui;

import java.awt.Insets;
import javax.swing.JComponent;

public class GroupHeaderSeparator extends JComponent {
  private final Insets labelInsets;
  private String caption;
  private boolean captionCentered;
  private boolean hideLine;

  public GroupHeaderSeparator(Insets labelInsets) { this.labelInsets = labelInsets; }

  public void setCaption(String caption) { this.caption = caption; }

  public String getCaption() { return caption; }

  public void setCaptionCentered(boolean centered) { captionCentered = centered; }

  public void setHideLine(boolean hideLine) { this.hideLine = hideLine; }

  public boolean isHideLine() { return hideLine; }
}

// Stand-in for the host platform: the platform's icon set (blank placeholders).
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  public static final class General {
    public static final Icon SuccessLogin = blank();
    public static final Icon NotificationWarning = blank();
  }

  public static final class FileTypes {
    public static final Icon Text = blank();
  }

  public static final class Nodes {
    public static final Icon Property = blank();
  }

  public static final class Graph {
    public static final Icon Grid = blank();
  }

  static Icon blank() { return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)); }
}

// Stand-in for the host platform: icons of the Java enterprise plug-ins (blank placeholders).
package com.intellij.java.ultimate.icons;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class JavaUltimateIcons {
  public static final class Javaee {
    public static final Icon InheritedAttributeOverlay = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}

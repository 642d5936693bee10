package com.intellij.spring.boot;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the Spring Boot support. The artwork is not in this repository: blank placeholders of the usual size.
 */
public final class SpringBootApiIcons {
  /**
   * A new TYPE_INT_ARGB image starts all zero, so fully transparent; the icon still takes 16 by 16
   * pixels.
   */
  public static final Icon SpringBoot = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

  private SpringBootApiIcons() {
  }
}

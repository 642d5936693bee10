// Stand-in for the host platform (Spring plug-in): icons of Spring's service files (blank placeholders).
package com.intellij.spring.spi;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SpringSpiIconService {
  private static final SpringSpiIconService INSTANCE = new SpringSpiIconService();
  private final Icon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

  public static SpringSpiIconService getInstance() { return INSTANCE; }

  public Icon getFileIcon() { return icon; }

  public Icon getGutterIcon() { return icon; }
}

// Stand-in for the host platform: icons painted on top of each other.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.util.function.Supplier;
import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] layers;

  public LayeredIcon(Icon... layers) { this.layers = layers; }

  public static Icon layeredIcon(Supplier<Icon[]> layers) { return new LayeredIcon(layers.get()); }

  public Icon[] getAllLayers() { return layers.clone(); }

  @Override public void paintIcon(Component c, Graphics g, int x, int y) { for (Icon layer : layers) if (layer != null) layer.paintIcon(c, g, x, y); }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon layer : layers) if (layer != null) width = Math.max(width, layer.getIconWidth());
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon layer : layers) if (layer != null) height = Math.max(height, layer.getIconHeight());
    return height;
  }
}

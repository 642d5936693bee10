// Stand-in for the host platform: an image painted at a scale, over a delegate image of the real pixels.
package com.intellij.ui.icons;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class HiDPIImage extends BufferedImage {
  private final Image delegate;

  public HiDPIImage(Image delegate, int width, int height) {
    super(Math.max(1, width), Math.max(1, height), TYPE_INT_ARGB);
    this.delegate = delegate;
  }

  public Image getDelegate() { return delegate; }
}

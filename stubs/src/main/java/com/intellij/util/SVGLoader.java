// Stand-in for the host platform: SVG images; it can't render SVG, so each image is a blank placeholder of the default size.
package com.intellij.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  public static Image load(InputStream stream, float scale) throws IOException {
    stream.readAllBytes();
    return blank(scale);
  }

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream in = url.openStream()) {
      return load(in, scale);
    }
  }

  private static Image blank(float scale) {
    int size = Math.round(16 * scale);
    return new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
  }
}

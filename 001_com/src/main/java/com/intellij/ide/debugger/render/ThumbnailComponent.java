/*
 * Paints an image scaled from a function-supplied source and keeps it cached between repaints,
 * rescaling only when the component size changes. The constructor sets the preferred size from a
 * static Dimension and scales once to it; paint then rescales to the current size and draws the
 * cached image centered. The image field is the state shared by scaleTo and paint.
 */
package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.reflect.ReflectionHelper;
import com.intellij.util.ui.ImageUtil;
import com.intellij.util.ui.UIUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import javax.swing.JComponent;

// Paints an image produced by the scaler, centered in the component.
// Members are resolved through ReflectionHelper by key.
class ThumbnailComponent extends JComponent {
  private final Function<Dimension, Image> scaler;
  private Image image;

  ThumbnailComponent(long typeId, Function scaler) {
    try {
      this.scaler = scaler;
      setPreferredSize(((Dimension)(ReflectionHelper.field(-3352650555974068537L, typeId).get(null))));

      // The key passed on is the type id XORed with a constant, so scaleTo resolves its members
      // under a different id than the constructor.
      scaleTo(typeId ^ 0x5901cedd2678L, ((Dimension)(ReflectionHelper.field(-3352650555974068537L, typeId).get(null))));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private void scaleTo(long typeId, Dimension dimension) {
    try {
      CacheGuard[] guards = NotificationHelper.getState();
      Image current = (Image)ReflectionHelper.field(-648291361711705244L, typeId).get(this);
      // Rescale only when there is no image yet or its size no longer matches.
      if ((typeId > 0 && guards == null && current == null)
          || current.getWidth(null) != dimension.width
          || (guards == null && current.getHeight(null) != dimension.height)) {
        var xScale = 1.0 * dimension.width / ((Dimension)(ReflectionHelper.field(-648334638410141505L, typeId).get(null))).width;
        var yScale = 1.0 * dimension.height / ((Dimension)(ReflectionHelper.field(-648334638410141505L, typeId).get(null))).height;
        // Taking the larger factor makes the result cover the target in both directions: a 100x50
        // reference drawn into 200x200 gives factors 2.0 and 4.0, so 400x200.
        var maxScale = Math.max(xScale, yScale);
        var scaledDimension = new Dimension((int)(maxScale * ((Dimension)(ReflectionHelper.field(-648334638410141505L, typeId).get(null))).width), (int)(maxScale * ((Dimension)(ReflectionHelper.field(-648334638410141505L, typeId).get(null))).height));
        Object function = ReflectionHelper.field(-647611198419410862L, typeId).get(this);
        Method apply = ReflectionHelper.method(-986032252355757914L, typeId);
        Image image;
        try {
          image = (Image)apply.invoke(function, scaledDimension);
        } catch (InvocationTargetException e) {
          // Unwrapping lets the scaler's own exception reach the caller instead of the reflection
          // wrapper.
          throw e.getTargetException();
        }
        ReflectionHelper.field(-648291361711705244L, typeId).set(this, image);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void paint(Graphics graphics) {
    try {
      long typeId = 40976872439207L;
      // Drawing on a copy keeps the quality hints from leaking into the caller's Graphics; the
      // finally block releases it.
      Graphics2D g = (Graphics2D)graphics.create();
      try {
        var dimension = getSize();
        scaleTo(typeId ^ 0x309704580e8aL, dimension);

        var imageDimension = new Dimension(((Image)(ReflectionHelper.field(-465279339120804370L, typeId).get(this))).getWidth(null), ((Image)(ReflectionHelper.field(-465279339120804370L, typeId).get(this))).getHeight(null));
        ImageUtil.applyQualityRenderingHints(g);
        // Offsets go negative when the image is larger, so the 400x200 case is drawn at -100 and
        // cropped evenly on both sides.
        UIUtil.drawImage(g, ((Image)(ReflectionHelper.field(-465279339120804370L, typeId).get(this))), (dimension.width - imageDimension.width) / 2, (dimension.height - imageDimension.height) / 2, this);
      } finally {
        g.dispose();
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so checked exceptions pass undeclared; the return type lets
    // callers write throw rethrow(e).
    throw (T) thrown;
  }
}

// Stand-in for the host platform: UI defaults of the light theme.
package com.intellij.util.ui;

import java.awt.Color;

public final class UIUtil {
  public static Color getListBackground() { return Color.WHITE; }

  public static boolean isUnderDarcula() { return false; }

  public static boolean isUnderWin10LookAndFeel() { return false; }

  public static int getListCellHPadding() { return 6; }

  public static java.awt.Font getListFont() { return new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13); }
}

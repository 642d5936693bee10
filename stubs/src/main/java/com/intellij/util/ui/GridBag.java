// Stand-in for the host platform: grid-bag constraints that walk a grid cell by cell, with per-column defaults.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private int defaultFill = NONE;
  private double defaultWeightX;
  private double defaultWeightY;
  private int defaultPaddingX;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);
  private final Map<Integer, Double> columnWeightX = new HashMap<>();
  private int line = -1;
  private int cell = -1;

  public GridBag setDefaultAnchor(int anchor) { defaultAnchor = anchor; return this; }

  public GridBag setDefaultFill(int fill) { defaultFill = fill; return this; }

  public GridBag setDefaultWeightX(double weight) { defaultWeightX = weight; return this; }

  public GridBag setDefaultWeightX(int column, double weight) { columnWeightX.put(column, weight); return this; }

  public GridBag setDefaultWeightY(double weight) { defaultWeightY = weight; return this; }

  public GridBag setDefaultPaddingX(int padding) { defaultPaddingX = padding; return this; }

  public GridBag setDefaultInsets(Insets insets) { defaultInsets = insets; return this; }

  /** The next cell of the current line. */
  public GridBag next() {
    if (line < 0) line = 0;
    cell++;
    gridx = cell;
    gridy = line;
    gridwidth = 1;
    gridheight = 1;
    anchor = defaultAnchor;
    fill = defaultFill;
    weightx = columnWeightX.getOrDefault(cell, defaultWeightX);
    weighty = defaultWeightY;
    ipadx = defaultPaddingX;
    insets = (Insets) defaultInsets.clone();
    return this;
  }

  /** The first cell of the next line. */
  public GridBag nextLine() {
    line++;
    cell = -1;
    return this;
  }

  public GridBag coverLine() { gridwidth = REMAINDER; return this; }

  public GridBag coverLine(int cells) { gridwidth = cells; return this; }

  public GridBag fillCell() { fill = BOTH; return this; }

  public GridBag fillCellNone() { fill = NONE; return this; }

  public GridBag weightx(double weight) { weightx = weight; return this; }

  public GridBag weighty(double weight) { weighty = weight; return this; }

  public GridBag insets(int top, int left, int bottom, int right) { insets = new Insets(top, left, bottom, right); return this; }

  public GridBag insets(Insets value) { insets = (Insets) value.clone(); return this; }

  public GridBag insetTop(int top) { insets = new Insets(top, insets.left, insets.bottom, insets.right); return this; }

  public GridBag insetBottom(int bottom) { insets = new Insets(insets.top, insets.left, bottom, insets.right); return this; }
}

// Stand-in for the host platform: grid-bag constraints with per-column defaults and chained setters.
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
  private final Map<Integer, Double> columnWeightX = new HashMap<>();
  private Insets defaultInsets = new Insets(0, 0, 0, 0);
  private int defaultPaddingX;

  public GridBag() { gridy = -1; }

  public GridBag setDefaultAnchor(int anchor) { defaultAnchor = anchor; return this; }

  public GridBag setDefaultFill(int fill) { defaultFill = fill; return this; }

  public GridBag setDefaultWeightX(double weight) { defaultWeightX = weight; return this; }

  public GridBag setDefaultWeightX(int column, double weight) { columnWeightX.put(column, weight); return this; }

  public GridBag setDefaultWeightY(double weight) { defaultWeightY = weight; return this; }

  public GridBag setDefaultInsets(Insets insets) { defaultInsets = insets; return this; }

  public GridBag setDefaultPaddingX(int padding) { defaultPaddingX = padding; return this; }

  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    return this;
  }

  /** Moves to the next cell and resets it to the defaults. */
  public GridBag next() {
    gridx++;
    gridwidth = 1;
    anchor = defaultAnchor;
    fill = defaultFill;
    weightx = columnWeightX.getOrDefault(gridx, defaultWeightX);
    weighty = defaultWeightY;
    insets = (Insets) defaultInsets.clone();
    ipadx = defaultPaddingX;
    return this;
  }

  public GridBag insets(int top, int left, int bottom, int right) { insets = new Insets(top, left, bottom, right); return this; }

  public GridBag insets(Insets value) { insets = value; return this; }

  public GridBag insetTop(int top) { insets = new Insets(top, insets.left, insets.bottom, insets.right); return this; }

  public GridBag insetBottom(int bottom) { insets = new Insets(insets.top, insets.left, bottom, insets.right); return this; }

  public GridBag fillCellNone() { fill = NONE; return this; }

  public GridBag weightx(double weight) { weightx = weight; return this; }

  public GridBag weighty(double weight) { weighty = weight; return this; }

  public GridBag coverLine(int cells) { gridwidth = cells; return this; }

  public GridBag coverLine() { gridwidth = REMAINDER; return this; }

  public GridBag fillCell() { fill = BOTH; return this; }
}

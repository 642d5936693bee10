// Stand-in for the host platform: one item of the completion list.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertionContext;

public abstract class LookupElement {
  public abstract String getLookupString();

  public Object getObject() { return this; }

  /** The text shown after the lookup string, or null. */
  public String getTailText() { return null; }

  public String getTypeText() { return null; }

  public boolean isBold() { return false; }

  public javax.swing.Icon getIcon() { return null; }

  public void handleInsert(InsertionContext context) {}

  @Override public String toString() { return getLookupString(); }
}

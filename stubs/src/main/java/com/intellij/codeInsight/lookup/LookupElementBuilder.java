// Stand-in for the host platform: a completion item built from a string.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String lookupString;
  private final Object object;

  private LookupElementBuilder(String lookupString, Object object) {
    this.lookupString = lookupString;
    this.object = object;
  }

  public static LookupElementBuilder create(String lookupString) { return new LookupElementBuilder(lookupString, lookupString); }

  public static LookupElementBuilder create(Object object, String lookupString) { return new LookupElementBuilder(lookupString, object); }

  public LookupElementBuilder withIcon(Icon icon) { return this; }

  public LookupElementBuilder withTypeText(String text) { return this; }

  public LookupElementBuilder withTailText(String text) { return this; }

  public LookupElementBuilder withPsiElement(com.intellij.psi.PsiElement element) { return this; }

  public LookupElementBuilder withCaseSensitivity(boolean caseSensitive) { return this; }

  @Override public String getLookupString() { return lookupString; }

  @Override public Object getObject() { return object; }
}

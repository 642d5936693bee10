// Stand-in for the host platform: an immutable lookup item, each with... call makes a changed copy.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String lookupString;
  private final Object object;
  private final boolean bold;
  private final String tailText;
  private final String typeText;
  private final Icon icon;
  private final InsertHandler<LookupElement> insertHandler;

  private LookupElementBuilder(String lookupString, Object object, boolean bold, String tailText, String typeText, Icon icon, InsertHandler<LookupElement> insertHandler) {
    this.lookupString = lookupString;
    this.object = object;
    this.bold = bold;
    this.tailText = tailText;
    this.typeText = typeText;
    this.icon = icon;
    this.insertHandler = insertHandler;
  }

  public static LookupElementBuilder create(String lookupString) { return new LookupElementBuilder(lookupString, lookupString, false, null, null, null, null); }

  public static LookupElementBuilder create(Object object, String lookupString) { return new LookupElementBuilder(lookupString, object, false, null, null, null, null); }

  public LookupElementBuilder bold() { return new LookupElementBuilder(lookupString, object, true, tailText, typeText, icon, insertHandler); }

  /**
   * The grayed flag is ignored here; the platform's builder keeps it.
   */
  public LookupElementBuilder withTailText(String tail, boolean grayed) { return new LookupElementBuilder(lookupString, object, bold, tail, typeText, icon, insertHandler); }

  public LookupElementBuilder withTypeText(String type) { return new LookupElementBuilder(lookupString, object, bold, tailText, type, icon, insertHandler); }

  public LookupElementBuilder withIcon(Icon newIcon) { return new LookupElementBuilder(lookupString, object, bold, tailText, typeText, newIcon, insertHandler); }

  @SuppressWarnings("unchecked")
  public LookupElementBuilder withInsertHandler(InsertHandler<? super LookupElementBuilder> handler) {
    return new LookupElementBuilder(lookupString, object, bold, tailText, typeText, icon, (InsertHandler<LookupElement>) (InsertHandler<?>) handler);
  }

  /**
   * This and the next ignore their argument; the platform's builder records the element and the
   * case sensitivity.
   */
  public LookupElementBuilder withPsiElement(com.intellij.psi.PsiElement element) { return this; }

  public LookupElementBuilder withCaseSensitivity(boolean caseSensitive) { return this; }

  @Override public Object getObject() { return object; }

  @Override public String getLookupString() { return lookupString; }

  @Override public String getTailText() { return tailText; }

  @Override public String getTypeText() { return typeText; }

  @Override public boolean isBold() { return bold; }

  @Override public Icon getIcon() { return icon; }

  @Override public void handleInsert(InsertionContext context) { if (insertHandler != null) insertHandler.handleInsert(context, this); }
}

// Stand-in for the host platform: a member waiting to be inserted.
package com.intellij.codeInsight.generation;

import com.intellij.psi.PsiMember;

public class PsiGenerationInfo<T extends PsiMember> {
  private T member;

  public PsiGenerationInfo(T member) { this.member = member; }

  public T getPsiMember() { return member; }

  public void setPsiMember(T member) { this.member = member; }
}

// Stand-in for the host platform: inserts generated members before the first member that starts after an offset (and its leading comment).
package com.intellij.codeInsight.generation;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import java.util.List;

public final class GenerateMembersUtil {
  private GenerateMembersUtil() {}

  @SuppressWarnings("unchecked")
  public static <T extends PsiGenerationInfo<?>> List<T> insertMembersAtOffset(PsiClass psiClass, int offset, List<T> infos) {
    PsiElement anchor = null;
    for (PsiElement child : psiClass.getChildren()) {
      if (child instanceof PsiMember && child.getTextRange() != null && child.getTextRange().getStartOffset() >= offset) {
        anchor = child;
        // the comment above a member belongs to it, so the new member goes before that comment
        for (PsiElement part : child.getChildren()) {
          if (part instanceof PsiComment && part.getTextRange().getStartOffset() < anchor.getTextRange().getStartOffset()) anchor = part;
        }
        break;
      }
    }
    for (T info : infos) {
      PsiMember member = info.getPsiMember();
      PsiElement added = anchor != null ? psiClass.addBefore(member, anchor) : psiClass.add(member);
      ((PsiGenerationInfo<PsiMember>) info).setPsiMember((PsiMember) added);
    }
    return infos;
  }
}

// Stand-in for the host platform: what the metas of one kind of member share.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiModifierListOwner;

public abstract class JamMemberArchetype<Psi extends PsiModifierListOwner, Jam extends JamElement> {}

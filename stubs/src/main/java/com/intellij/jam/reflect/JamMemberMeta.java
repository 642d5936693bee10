// Stand-in for the host platform: makes the model element of a member; through the semantic providers registered for its key, or,
// when none is registered, for members that carry all its annotations.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.util.NullableFunction;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class JamMemberMeta<Psi extends PsiModifierListOwner, Jam extends JamElement> extends JamMemberArchetype<Psi, Jam> {
  private final Function<PsiElementRef<?>, Jam> factory;
  private final SemKey<Jam> key;
  private final List<JamAnnotationMeta> annotations = new ArrayList<>();

  protected JamMemberMeta(JamMemberArchetype<? super Psi, ? super Jam> parent, Function<PsiElementRef<?>, Jam> factory, SemKey<Jam> key) {
    this.factory = factory;
    this.key = key;
  }

  public SemKey<Jam> getJamKey() { return key; }

  public List<JamAnnotationMeta> getAnnotations() { return annotations; }

  protected void add(JamAnnotationMeta annotation) { annotations.add(annotation); }

  /** Registers the meta's elements for the members the pattern accepts. */
  public void register(SemRegistrar registrar, ElementPattern<? extends Psi> pattern) {
    registrar.registerSemElementProvider(key, pattern, (NullableFunction<Psi, Jam>) this::createJamElement);
  }

  public Jam createJamElement(Psi member) { return factory.apply(PsiElementRef.real(member)); }

  public Jam getJamElement(Psi member) {
    if (member == null) return null;
    SemService service = SemService.getSemService(member.getProject());
    if (service.isRegistered(key)) return service.getSemElement(key, member);
    for (JamAnnotationMeta a : annotations) if (a.getAnnotation(member) == null) return null;
    return annotations.isEmpty() ? null : createJamElement(member);
  }
}

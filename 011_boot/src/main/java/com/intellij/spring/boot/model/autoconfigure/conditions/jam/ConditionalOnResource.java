package com.intellij.spring.boot.model.autoconfigure.conditions.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionMessage;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionOutcome;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @ConditionalOnResource: matches when every resource (classpath: or a path in the module) exists.
 */
public final class ConditionalOnResource extends AnnotatedJamElement implements ConditionalOnJamElement {
  private static final String[] ANNOTATIONS = {"org.springframework.boot.autoconfigure.condition.ConditionalOnResource"};

  private static final SemKey<ConditionalOnResource> SEM_KEY = CONDITIONAL_JAM_ELEMENT_KEY.subKey("ConditionalOnResource");

  public static final JamClassMeta<ConditionalOnResource> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnResource::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  public static final JamMethodMeta<ConditionalOnResource> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnResource::new, SEM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATIONS[0]));

  private ConditionalOnResource(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATIONS);
  }

  public @NotNull List<String> getResources() {
    return strings("resources");
  }

  @Override
  public @NotNull ConditionOutcome matches(ConditionalOnEvaluationContext context) {
    for (String resource : getResources()) {
      // One prefix of each kind is removed, classpath: or classpath*: first, then file:.
      // "classpath:/META-INF/x" becomes "/META-INF/x", and the next step cuts the slash.
      String path = resource.replaceFirst("^classpath\\*?:", "").replaceFirst("^file:", "");
      // findFileByRelativePath takes a path under the root, so a leading slash would find nothing.
      if (path.startsWith("/")) path = path.substring(1);
      boolean found = false;
      // Source roots (test roots left out) stand in for the class path, and content roots for file
      // paths. A hit under either counts, and every root is checked even after a hit.
      for (VirtualFile root : ModuleRootManager.getInstance(context.getModule()).getSourceRoots(false)) found |= root.findFileByRelativePath(path) != null;
      for (VirtualFile root : ModuleRootManager.getInstance(context.getModule()).getContentRoots()) found |= root.findFileByRelativePath(path) != null;
      // The first missing resource decides and is reported as written, prefix included. With no
      // resources the condition matches.
      if (!found) return ConditionOutcome.noMatch(ConditionMessage.didNotFind("resource", resource));
    }
    return ConditionOutcome.match(ConditionMessage.found("resource", String.join(", ", getResources())));
  }
}

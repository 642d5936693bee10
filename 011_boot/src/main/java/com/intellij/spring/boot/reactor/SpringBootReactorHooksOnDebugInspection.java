/*
 * Reports calls to reactor.core.publisher.Hooks.onOperatorDebug as a weak warning and offers a
 * quick fix that deletes the call. buildVisitor returns an empty visitor unless the module has the
 * Spring library, Spring Boot 2.2.0 or later, and the Reactor debug agent class on its runtime
 * classpath. Otherwise a UAST visitor filters each call by method name, then by resolved class,
 * then by the production value of the debug-agent property for the active profiles. Only then does
 * it anchor the problem on the method identifier.
 */
package com.intellij.spring.boot.reactor;

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.SpringManager;
import com.intellij.spring.boot.SpringBootApiBundle;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.SpringBootConfigValueSearcher;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.uast.UastHintedVisitorAdapter;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UIdentifier;
import org.jetbrains.uast.UQualifiedReferenceExpression;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;
import org.jetbrains.uast.visitor.AbstractUastNonRecursiveVisitor;

public final class SpringBootReactorHooksOnDebugInspection extends LocalInspectionTool {

  /**
   * An unset value counts as enabled. Only a value present and not equal to "true" suppresses the
   * warning.
   */
  @NonNls private static final String REACTOR_DEBUG_AGENT_CONFIG_KEY = "spring.reactor.debug-agent.enabled";

  @NonNls private static final String ON_OPERATOR_DEBUG_METHOD = "onOperatorDebug";

  /**
   * Limits UAST conversion to call expressions, so the visitor is only handed calls.
   */
  private final Class<? extends UElement>[] HINTS = new Class[]{UCallExpression.class};

  @Override
  public @NotNull PsiElementVisitor buildVisitor(final @NotNull ProblemsHolder holder,
                                                 final boolean isOnTheFly,
                                                 final @NotNull LocalInspectionToolSession session) {
    final Module module = ModuleUtilCore.findModuleForFile(holder.getFile());
    if (!SpringLibraryUtil.hasSpringLibrary(module)) return PsiElementVisitor.EMPTY_VISITOR;

    if (!SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_2_2_0)) {
      return PsiElementVisitor.EMPTY_VISITOR;
    }

    if (!hasDebugAgent(module)) return PsiElementVisitor.EMPTY_VISITOR;

    return UastHintedVisitorAdapter.create(
      holder.getFile().getLanguage(),
      new AbstractUastNonRecursiveVisitor() {
        @Override
        public boolean visitCallExpression(@NotNull UCallExpression node) {
          visit(node);
          return super.visitCallExpression(node);
        }

        private void visit(@NotNull UCallExpression callExpression) {
          final String methodName = callExpression.getMethodName();
          // The name check is cheap and runs before resolve, so resolution happens only for
          // candidate calls.
          if (methodName == null || !methodName.equals(ON_OPERATOR_DEBUG_METHOD)) {
            return;
          }

          final PsiMethod method = callExpression.resolve();
          final PsiClass containingClass = method != null ? method.getContainingClass() : null;
          // A method named onOperatorDebug on any other class resolves elsewhere and is ignored.
          if (containingClass == null || !"reactor.core.publisher.Hooks".equals(containingClass.getQualifiedName())) return;

          // The combined model is needed only for its active profiles, which narrow the property
          // lookup.
          SpringModel model = SpringManager.getInstance(module.getProject()).getCombinedModel(module);

          String configValue =
            SpringBootConfigValueSearcher.productionForProfiles(module, REACTOR_DEBUG_AGENT_CONFIG_KEY, model.getActiveProfiles()).findValueText();
          // Example: a value of " true " trims to "true" and the call is reported. A value of
          // "false" returns here. If no value is found, the result is null and the call is still
          // reported.
          if (configValue != null && !Boolean.TRUE.toString().equals(configValue.trim())) return;

          final UIdentifier methodIdentifier = callExpression.getMethodIdentifier();
          final PsiElement psiIdentifier = methodIdentifier != null ? methodIdentifier.getSourcePsi() : null;
          // The problem is anchored on the identifier's source element, so a call without one is
          // not reported.
          if (psiIdentifier == null) return;

          holder.registerProblem(
            psiIdentifier,
            SpringBootApiBundle.message("spring.boot.reactor.hooks.on.debug.inspection"),
            ProblemHighlightType.WEAK_WARNING,
            new RemoveHooksOnOperatorDebugQuickFix());
        }
      },
      HINTS,
      false);
  }

  /**
   * Cached per module. In dumb mode the result is false, tied to the dumb-mode tracker, so it is
   * recomputed once indexing ends. Otherwise it is invalidated when libraries change. The search
   * uses the runtime scope without tests.
   */
  private static boolean hasDebugAgent(final @NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      DumbService dumbService = DumbService.getInstance(module.getProject());
      if (dumbService.isDumb()) {
        return CachedValueProvider.Result.create(false, dumbService.getModificationTracker());
      }

      JavaPsiFacade facade = JavaPsiFacade.getInstance(module.getProject());
      PsiClass reactorDebugAgent = facade.findClass("reactor.tools.agent.ReactorDebugAgent", module.getModuleRuntimeScope(false));

      return CachedValueProvider.Result.create(
        reactorDebugAgent != null,
        JavaLibraryModificationTracker.getInstance(module.getProject())
      );
    });
  }

  /**
   * Serves both as an inspection quick fix and as an intention. applyFix delegates to invoke with
   * no editor.
   */
  private static class RemoveHooksOnOperatorDebugQuickFix extends PsiElementBaseIntentionAction implements LocalQuickFix {
    @Override
    public void invoke(@NotNull Project project, Editor editor, @NotNull PsiElement element) throws IncorrectOperationException {
      UIdentifier identifier = UastContextKt.toUElementOfExpectedTypes(element, UIdentifier.class);
      // Climbs at most three levels up from the identifier to reach the enclosing call.
      final UCallExpression callExpression = UastUtils.getUCallExpression(identifier, 3);

      if (callExpression == null) return;

      // Deleting the outermost qualified expression removes the whole Hooks.onOperatorDebug()
      // chain, so no dangling qualifier is left behind.
      UQualifiedReferenceExpression qualifiedReferenceExpression = UastUtils.getOutermostQualified(callExpression);
      final UExpression expressionForDeletion = qualifiedReferenceExpression != null ? qualifiedReferenceExpression : callExpression;

      if (expressionForDeletion.getSourcePsi() != null) expressionForDeletion.getSourcePsi().delete();
    }

    @Override
    public boolean isAvailable(@NotNull Project project, Editor editor, @NotNull PsiElement element) {
      // No extra check is made here, since the inspection only offers the fix on calls that
      // already passed its filters.
      return true;
    }

    @Override
    public @Nls(capitalization = Nls.Capitalization.Sentence) @NotNull String getFamilyName() {
      return SpringBootApiBundle.message("spring.boot.reactor.hooks.on.debug.quickfix");
    }

    @Override
    public @NotNull String getText() {
      return getFamilyName();
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      // invoke does not read the editor, so passing null is fine for batch and non-editor
      // application.
      invoke(project, null, descriptor.getPsiElement());
    }
  }
}

/*
 * Gates actions on an open project and carries them out. update hides the action without a live
 * project, then lets an ACTION_FILTER from the data context decide alone. Otherwise it hides the
 * action when the event's ORM framework is unsupported, which by default means any framework that
 * is not JPA, and then defers to customUpdate. The final actionPerformed runs doActionPerformed
 * only when the SDK check passes; if not, it shows an error notification offering a Java SDK
 * chooser.
 */
package com.intellij.jpa.jpb.model.action;

import com.intellij.ide.IdeView;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager;
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.jpa.jpb.model.orm.model.OrmFramework;
import com.intellij.jpa.jpb.model.util.ActionUtils;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.OrmUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.roots.ui.configuration.SdkPopupFactory;
import com.intellij.openapi.util.NlsActions;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.ContainerUtil;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for actions that work only within the context of a project.
 * <p/>
 * This action is disabled if {@link AnActionEvent#getProject()} returns <code>null</code> or the project is disposed.
 */
public abstract class JpbProjectAction extends AnAction {

  public JpbProjectAction() {
  }

  public JpbProjectAction(@NlsActions.ActionText @Nullable String text, @Nullable Icon icon) {
    super(text, null, icon);
  }
  
  @Override
  public void update(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project != null && !project.isDisposed()) {
      // Visibility is set before customUpdate runs, so a subclass that does not override
      // customUpdate stays visible and keeps its enabled state as it was.
      e.getPresentation().setVisible(true);
      
      ActionFilter actionFilter = e.getData(StructureKeys.ACTION_FILTER);
      // When a filter is present, it alone decides, and both the framework check and customUpdate
      // are skipped.
      if (actionFilter != null) {
        boolean enabledAndVisible = actionFilter.isApplicable(this);
        e.getPresentation().setEnabledAndVisible(enabledAndVisible);
        return;
      }

      var ormFramework = OrmUtil.INSTANCE.getOrmFrameworkByEvent(e);
      // An event without a resolvable ORM framework skips this check and goes on to customUpdate.
      if (ormFramework != null && !isFrameworkSupported(project, ormFramework)) {
        e.getPresentation().setEnabledAndVisible(false);
        return;
      }
      customUpdate(e, project);
    }
    else {
      e.getPresentation().setEnabledAndVisible(false);
    }
  }

  public void customUpdate(@NotNull AnActionEvent e, @NotNull Project project) {
  }

  public Boolean isFrameworkSupported(Project project, OrmFramework ormFramework) {
    // Only JPA frameworks are supported by default; subclasses override this to accept other ORM
    // frameworks.
    return ormFramework instanceof JpaOrmFramework;
  }

  protected boolean isVisibleByProjectDependency(@NotNull Project project, Module module) {
    return JpaUtils.isJpaProject(project, module);
  }

  @Override
  public final void actionPerformed(@NotNull final AnActionEvent e) {
    final Project project = e.getProject();
    // The project is read again here because update and actionPerformed receive separate events.
    if (project == null) return;
    if (JpaUtils.checkSdk(project)) {
      doActionPerformed(e, project);
    }
    else {
      HNotificationManager.getInstance(project).showNotification(
        JpaModelBundle.message("project.sdk.not.defined"),
        null,
        null,
        NotificationType.ERROR,
        true,
        new NotificationAction(JpaModelBundle.message("project.jdk.select.title")) {
          @Override
          public void actionPerformed(@NotNull AnActionEvent e, @NotNull Notification notification) {
            // The popup lists Java SDKs and writes the chosen one into the project SDK. It hides
            // the notification balloon once an SDK is picked and places itself relative to the
            // notification action's context.
            SdkPopupFactory
              .newBuilder()
              .withProject(project)
              .withSdkType(JavaSdk.getInstance())
              .updateProjectSdkFromSelection()
              .onSdkSelected(sdk -> notification.hideBalloon())
              .buildPopup()
              .showInBestPositionFor(e.getDataContext());
          }
        }
      );
    }
  }

  protected abstract void doActionPerformed(@NotNull AnActionEvent e, @NotNull Project project);

  protected boolean isActionInPlace(@NotNull AnActionEvent e, @NotNull String place) {
    return ActionUtils.isActionInPlace(e, place);
  }

  protected boolean isActionInPlaces(@NotNull AnActionEvent e, String... places) {
    // Returns true if the event matches any of the places; with no places given, it returns false.
    return ContainerUtil.or(places, place -> isActionInPlace(e, place));
  }

  @Nullable
  protected PsiDirectory getSelectedDirectory(@Nullable AnActionEvent e) {
    if (e == null) {
      return null;
    }
    // The JPA structure toolbar never provides a selected directory, so its context is not read.
    if (isActionInPlace(e, "JpaStructureToolBar")) {
      return null;
    }
    IdeView view = e.getData(LangDataKeys.IDE_VIEW);
    PsiDirectory dir = null;
    if (view != null) {
      dir = view.getOrChooseDirectory();
    }
    // This falls back only to the PSI element's file; unlike JpbElementCreationAction's lookup, it
    // never consults the editor or the selected virtual files.
    if (dir == null) {
      PsiElement psiElement = e.getData(CommonDataKeys.PSI_ELEMENT);
      if (psiElement != null && psiElement.getContainingFile() != null) {
        dir = psiElement.getContainingFile().getContainingDirectory();
      }
    }
    return dir;
  }
}

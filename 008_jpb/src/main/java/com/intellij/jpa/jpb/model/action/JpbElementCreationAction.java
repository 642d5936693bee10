/*
 * Chooses a target directory, has the subclass create elements there, and then selects the new
 * elements in the IDE view. The directory comes from the event context first: the IDE view, then
 * the PSI element's file, then the editor's file, then the selected files. If that directory is
 * missing, read-only or outside a suitable Java source root, the search falls back in order to a
 * Spring Boot application class's directory, a persistence unit's default directory, and finally
 * the first module source root. The customUpdate override makes the action visible in global
 * places, in project views showing a Java source package, or when the event carries a class,
 * entity or persistence unit.
 */
package com.intellij.jpa.jpb.model.action;

import com.intellij.ide.IdeView;
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager;
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider;
import com.intellij.jpa.jpb.model.orm.model.OrmUnit;
import com.intellij.jpa.jpb.model.service.BeanService;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.WriteActionAware;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.JavaProjectRootsUtil;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.util.containers.ContainerUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.sequences.Sequence;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes;

public abstract class JpbElementCreationAction extends JpbProjectAction implements WriteActionAware {

  @Override
  @NotNull
  public ActionUpdateThread getActionUpdateThread() {
    // BGT makes the platform call update, and through it customUpdate, on a background thread
    // instead of the event dispatch thread.
    return ActionUpdateThread.BGT;
  }

  protected void doActionPerformed(@NotNull final AnActionEvent e, @NotNull final Project project) {
    final PsiDirectory dir = getDir(project, e);
    // A null directory ends the action silently here; the module-less fallback has already shown
    // its own notification.
    if (dir == null) return;

    PsiElement[] createdElements = createElements(project, e, dir);
    afterCreation(e, createdElements);
  }

  @Nullable
  protected PsiDirectory getDir(@NotNull Project project, @NotNull AnActionEvent e) {
    PsiDirectory dir = findDirByActionDataElement(project, e);
    // A context directory that is read-only, or not under any of the project's suitable
    // destination source roots, is replaced by the fallback search. An example is the project base
    // directory selected in the project view.
    if (dir == null || !dir.isWritable() || !isFromSourceRoot(dir)) {
      dir = foundPackageForCreation(project, e);
    }
    return dir;
  }

  @Nullable
  protected PsiDirectory findDirByActionDataElement(@NotNull Project project, @NotNull AnActionEvent e) {
    IdeView view = e.getData(LangDataKeys.IDE_VIEW);
    PsiDirectory dir = null;

    if (view != null) {
      // With several directories selected, the platform may let the user choose one here.
      dir = view.getOrChooseDirectory();
    }
    // Each later source is consulted only while no directory has been found, so the order is:
    // view, PSI element's file, editor file, selected virtual files.
    if (dir == null) {
      final PsiElement psiElement = e.getData(CommonDataKeys.PSI_ELEMENT);
      if (psiElement != null && psiElement.getContainingFile() != null) {
        dir = psiElement.getContainingFile().getContainingDirectory();
      }
    }

    if (dir == null) {
      Editor editor = e.getData(CommonDataKeys.EDITOR);
     PsiFile editorFile = editor == null ? null : PsiUtilBase.getPsiFileInEditor(editor, project);

      if (editorFile != null) {
        dir = editorFile.getContainingDirectory();
      }
    }

    if (dir == null) {
      final VirtualFile[] virtualFiles = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY);
      if (virtualFiles != null) {
        // The first selected entry whose directory resolves to a PSI directory wins. That
        // directory is the entry itself for a folder, or its parent for a file. For example, the
        // selection [src/a, src/b/Foo.java] yields src/a.
        for (final VirtualFile virtualFile : virtualFiles) {
          VirtualFile directoryVf = virtualFile.isDirectory() ? virtualFile : virtualFile.getParent();
          dir = directoryVf == null ? null : PsiManager.getInstance(project).findDirectory(directoryVf);
          if (dir != null) {
            break;
          }
        }
      }
    }
    return dir;
  }

  private static boolean isFromSourceRoot(PsiDirectory dir) {
    final List<VirtualFile> sourceRoots = JavaProjectRootsUtil.getSuitableDestinationSourceRoots(dir.getProject());
    final VirtualFile dirVirtualFile = dir.getVirtualFile();
    // With strict set to false, a source root counts as its own ancestor, so the root directory
    // itself is accepted.
    return ContainerUtil.or(sourceRoots, sourceRoot -> VfsUtilCore.isAncestor(sourceRoot, dirVirtualFile, false));
  }

  @Nullable
  protected PsiDirectory foundPackageForCreation(@NotNull Project project, @NotNull AnActionEvent e) {
    if (JpaUtils.isSpringBootProject(project)) {
      // The module may be null, and then findSpringBootDir searches the whole project directly.
      Module module = EventDataProviderEP.Companion.getAGGREGATOR().getModule(e);
      var bootClassDir = findSpringBootDir(project, module);
      if (bootClassDir != null) return bootClassDir;
    }
    if (JpaUtils.isJpaProject(project, null)) {
      var foundDir = findPersistenceUnitDir(project, e);
      if (foundDir != null) return foundDir;
    }
    final Module[] modules = ModuleManager.getInstance(project).getModules();
    // With no modules there is no source root to fall back on, so the user is told to pick a
    // directory and null is returned.
    if (modules.length == 0) {
      HNotificationManager.getInstance(project).showNotification(JpaModelBundle.message("notification.title.project.not.contains.modules"),
                                                                 JpaModelBundle.message("notification.content.please.select.directory.for.create.action"));
      return null;
    }
    for (Module module : modules) {
      // getSourceRoots(false) leaves out test roots, so the result is the first non-test source
      // root that resolves, taken in module order.
      final VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
      for (VirtualFile sourceRoot : sourceRoots) {
        final PsiDirectory psiDirectory = PsiManager.getInstance(project).findDirectory(sourceRoot);
        if (psiDirectory != null) {
          return psiDirectory;
        }
      }
    }
    return null;
  }

  @Nullable
  private static PsiDirectory findSpringBootDir(@NotNull Project project, @Nullable Module module) {
    // The search is limited to the module's scope when a module is known, and covers every scope
    // in the project otherwise.
    Sequence<PsiClass> bootApplicationClasses = BeanService.getInstance(project)
      .collectSpringBootApplications(module != null ? GlobalSearchScope.moduleScope(module) : GlobalSearchScope.allScope(project));
    return StreamEx.of(bootApplicationClasses.iterator())
        .map(psiClass -> {
          PsiFile containingFile = psiClass.getContainingFile();
          return containingFile == null ? null : containingFile.getContainingDirectory();
        })
        .nonNull()
        .findFirst()
        .orElseGet(() -> {
          if (module != null) {
            return findSpringBootDir(project, null);
          }
          return null;
        });
  }

  @Nullable
  private static PsiDirectory findPersistenceUnitDir(@NotNull Project project, @NotNull AnActionEvent e) {
    // Returns the default directory of the first unit that has one, in the iteration order of the
    // returned set. It returns null if no unit has one.
    return getPersistenceUnits(project, e)
      .stream().map(it -> it.getDefaultDirectory()).filter(it -> it != null).findFirst()
      .orElse(null);
  }
  
  @NotNull
  private static Set<OrmUnit> getPersistenceUnits(@NotNull Project project, @NotNull AnActionEvent e) {
    var unit = e.getData(StructureKeys.ORM_UNIT);
    // A unit supplied by the event wins over every unit the provider knows about.
    if (unit != null) {
      return Set.of(unit);
    }
    OrmUnitsProvider unitsProvider = OrmUnitsProvider.Companion.getForProject(project);
    // A project without an ORM units provider throws here, and the exception propagates out of
    // getDir and doActionPerformed.
    if (unitsProvider == null) throw new IllegalStateException();
    Module module = e.getData(PlatformCoreDataKeys.MODULE);
    // Units are taken from the event's module when there is one, and from the whole project
    // otherwise.
    if (module != null) {
      return new HashSet<>(unitsProvider.getUnits(module));
    } else {
      return new HashSet<>(unitsProvider.getUnits(project));
    }
  }

  /**
   * Subclass hook that creates the elements in a directory already checked for writability and a
   * source root, unless the fallback returned it. It may return null, or an array containing
   * nulls.
   */
  protected abstract @Nullable PsiElement[] createElements(@NotNull Project project,
                                                           @NotNull AnActionEvent e,
                                                           @NotNull PsiDirectory dir);

  protected void afterCreation(@NotNull AnActionEvent e, @Nullable PsiElement[] createdElements) {
    if (createdElements != null) {
      IdeView view = e.getData(LangDataKeys.IDE_VIEW);
      if (view != null) {
        // Null entries are skipped, and the others are selected one by one in array order; without
        // an IDE view nothing is selected.
        StreamEx.of(createdElements).nonNull()
          .forEachOrdered(
            element -> {
              try {
                // An element invalidated after creation throws here, and it is skipped so that the
                // remaining elements are still selected.
                view.selectElement(element);
              } catch (PsiInvalidElementAccessException ex) {
                // ignore
              }
            }
          );
      }
    }
  }

  @Override
  public void customUpdate(@NotNull AnActionEvent e, @NotNull Project project) {
    var presentation = e.getPresentation();
    // Global action places always show the action, without checking any directory or selection.
    if (EventDataProviderEP.Companion.getAGGREGATOR().isGlobalActionPlace(e)) {
      presentation.setEnabledAndVisible(true);
      return;
    }

    boolean isEnabledAndVisible = false;

    final IdeView view = e.getData(LangDataKeys.IDE_VIEW);
    if (view != null) {
      final JavaDirectoryService javaDirectoryService = JavaDirectoryService.getInstance();
      final ProjectFileIndex projectFileIndex = ProjectRootManager.getInstance(project).getFileIndex();
      for (PsiDirectory dir : view.getDirectories()) {
        // The action is enabled if at least one view directory is under a Java source root and
        // maps to a package. The loop does not stop early, but later directories cannot reset the
        // flag.
        if (projectFileIndex.isUnderSourceRootOfType(dir.getVirtualFile(), JavaModuleSourceRootTypes.SOURCES) && javaDirectoryService.getPackage(dir) != null) {
          isEnabledAndVisible = true;
        }
      }
    } else {
      // Without an IDE view, for example from an editor, visibility depends on the selected
      // element or on entity and persistence-unit data.
      isEnabledAndVisible = isNonIdeaViewVisibleAction(e);
    }
    presentation.setEnabledAndVisible(isEnabledAndVisible);
  }

  protected boolean isNonIdeaViewVisibleAction(@NotNull AnActionEvent e) {
    PsiElement psiElement = e.getData(CommonDataKeys.PSI_ELEMENT);
    PsiFile containingFile = psiElement == null ? null : psiElement.getContainingFile();
    // An element in a class-owning file that declares at least one class enables the action. A
    // file with no classes disables it, without checking the event data below.
    if (containingFile instanceof PsiClassOwner) {
      PsiClass anyClass = StreamEx.of(((PsiClassOwner)containingFile).getClasses()).findFirst().orElse(null);
      return anyClass != null;
    }

    var project = e.getData(CommonDataKeys.PROJECT);
    if (project == null) {
      return false;
    }

    EventDataProviderEP eventDataProvider = EventDataProviderEP.Companion.getAGGREGATOR();
    // Otherwise the action is enabled when the event aggregator can supply either an entity PSI
    // element or a persistence unit.
    return eventDataProvider.getEntityPsi(e) != null || eventDataProvider.getPersistenceUnit(e) != null;
  }
}

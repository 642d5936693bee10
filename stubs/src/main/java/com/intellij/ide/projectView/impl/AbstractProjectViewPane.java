// Stand-in for the host platform: a pane of the Project tool window: a tree over the project with its selection and data.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.util.ui.tree.TreeUtil;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public abstract class AbstractProjectViewPane implements Disposable, UiDataProvider {
  /** A pane whose selection completes later. */
  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }

  protected final Project myProject;
  protected JTree myTree;

  protected AbstractProjectViewPane(Project project) { myProject = project; }

  public abstract String getId();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public int getWeight() { return 0; }

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return true; }
  public boolean supportsCompactDirectories() { return true; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return true; }
  public boolean supportsShowExcludedFiles() { return true; }
  public boolean supportsShowLibraryContents() { return true; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return true; }
  public boolean supportsSortByType() { return true; }
  public boolean supportsSortByTime() { return true; }

  public abstract JComponent createComponent();

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus) {
    select(element, file, requestFocus);
    return ActionCallback.DONE;
  }

  protected void enableDnD() {}

  @Override public void dispose() { myTree = null; }

  public JTree getTree() { return myTree; }

  public TreePath[] getSelectionPaths() { return myTree == null ? null : myTree.getSelectionPaths(); }

  /** The user objects of the selected nodes. */
  public Object[] getSelectedUserObjects() {
    TreePath[] paths = getSelectionPaths();
    if (paths == null) return new Object[0];
    List<Object> result = new ArrayList<>();
    for (TreePath path : paths) result.add(TreeUtil.getUserObject(path.getLastPathComponent()));
    return result.toArray();
  }

  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    for (Object o : getSelectedUserObjects()) if (nodeClass.isInstance(o)) result.add(nodeClass.cast(o));
    return result;
  }

  /**
   * Always empty here; the platform builds navigatables from the paths.
   */
  public Navigatable[] getCachedNavigatablesFromSelectedPaths(TreePath[] paths) { return new Navigatable[0]; }

  /**
   * Adds no data here; the platform pane fills the sink from its selection.
   */
  @Override public void uiDataSnapshot(DataSink sink) {}
}

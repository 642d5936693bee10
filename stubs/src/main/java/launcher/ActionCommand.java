// Stand-in for the host platform: `action ID [FILE]` updates a registered action (at the place `action.place`, else `launcher`), then performs it when enabled.
package launcher;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.isEmpty()) throw new IllegalArgumentException("usage: action ID [FILE]; registered: " + Plugins.get().actionIds());
    String id = args.get(0);
    AnAction action = ActionManager.getInstance().getAction(id);
    if (action == null) throw new IllegalArgumentException("no action registered with id " + id);
    Map<String, Object> data = new HashMap<>();
    data.put(CommonDataKeys.PROJECT.getName(), project);
    if (args.size() > 1) {
      VirtualFile file = LocalFileSystem.getInstance().findFileByPath(Path.of(project.getBasePath()).resolve(args.get(1)).toString());
      if (file == null) throw new IllegalArgumentException("no such file: " + args.get(1));
      data.put(CommonDataKeys.VIRTUAL_FILE.getName(), file);
    }
    com.intellij.openapi.module.Module[] modules = com.intellij.openapi.module.ModuleManager.getInstance(project).getModules();
    if (modules.length > 0) data.put(com.intellij.openapi.actionSystem.PlatformCoreDataKeys.MODULE.getName(), modules[0]);
    AnActionEvent event = new AnActionEvent(data::get, action.getTemplatePresentation().clone(), System.getProperty("action.place", "launcher"));
    out.println("action " + id + " (" + action.getClass().getName() + "), update thread " + action.getActionUpdateThread());
    action.update(event);
    Presentation p = event.getPresentation();
    out.println("update: enabled=" + p.isEnabled() + " visible=" + p.isVisible());
    if (p.getIcon() != null) out.println("update: icon set");
    if (!p.isEnabled() || !p.isVisible()) return;
    try {
      action.actionPerformed(event);
      Scopes.awaitChildren(event.getCoroutineScope());
      out.println("actionPerformed: done");
    } catch (Throwable t) {
      out.println("actionPerformed: failed: " + t);
    }
  }
}

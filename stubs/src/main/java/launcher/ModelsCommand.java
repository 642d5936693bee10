// Stand-in for the host platform: `models` prints the Spring models autodetected in each module and the models each configuration depends on.
package launcher;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelsCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      Set<SpringModel> models = SpringManager.getInstance(project).getAllModels(module);
      out.println("module " + module.getName() + ": " + models.size() + " autodetected model(s)");
      for (SpringModel model : models) {
        out.println("  model, active profiles " + model.getActiveProfiles());
        for (CommonSpringModel related : model.getRelatedModels()) print(related, "    ", "", out, new HashSet<>());
      }
    }
  }

  private static void print(CommonSpringModel model, String indent, String how, PrintStream out, Set<CommonSpringModel> seen) {
    out.println(indent + how + model);
    if (!(model instanceof LocalAnnotationModel local) || !seen.add(model)) return;
    for (Pair<LocalModel<?>, LocalModelDependency> dependency : local.getDependentLocalModels()) {
      print(dependency.first, indent + "  ", dependency.second.type() + " ", out, seen);
    }
  }
}

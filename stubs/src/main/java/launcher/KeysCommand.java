// Stand-in for the host platform: `keys [PREFIX]` prints the configuration keys the registered key managers know in each module.
package launcher;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class KeysCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    String prefix = args.isEmpty() ? "" : args.get(0);
    for (MetaConfigKeyManager manager : MetaConfigKeyManager.EP_NAME.getExtensionList()) {
      for (Module module : ModuleManager.getInstance(project).getModules()) {
        List<MetaConfigKey> keys = new ArrayList<>(manager.getAllMetaConfigKeys(module));
        keys.removeIf(k -> !k.getName().startsWith(prefix));
        keys.sort(Comparator.comparing(MetaConfigKey::getName));
        out.println("module " + module.getName() + ": " + keys.size() + " key(s)");
        for (MetaConfigKey key : keys) {
          out.println("  " + key.getName() + " : " + (key.getType() == null ? "?" : key.getType().getPresentableText()) + " " + key.getKeyType().getAccessType()
                      + " [" + key.getDeclarationResolveResult() + "]"
                      + (key.getDefaultValue() == null ? "" : " default=" + key.getDefaultValue())
                      + (key.getDeprecation() == MetaConfigKey.Deprecation.NOT_DEPRECATED ? "" : " " + key.getDeprecation())
                      + (key.getDescriptionText().getFullText().isEmpty() ? "" : " \"" + key.getDescriptionText().getFullText() + "\"")
                      + (key.getItemHint().getValueHints().isEmpty() ? "" : " values " + key.getItemHint())
                      + " -> " + PsiJobs.describe(key.getDeclaration().getNavigationElement()));
        }
      }
    }
  }
}

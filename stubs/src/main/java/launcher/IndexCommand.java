// Stand-in for the host platform: `index NAME` prints a file-based index's keys and values, file by file.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.ProjectFiles;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

public class IndexCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    if (args.isEmpty()) throw new IllegalArgumentException("usage: index NAME");
    ID<Object, Object> id = ID.create(args.get(0));
    FileBasedIndex.getInstance().getExtension(id);
    for (VirtualFile file : ProjectFiles.all(project)) {
      Map<Object, Object> data = FileBasedIndex.getInstance().getFileData(id, file, project);
      if (data.isEmpty()) continue;
      out.println(PsiJobs.relative(project, file.getPath()) + ":");
      data.forEach((key, value) -> out.println("  " + key + (value == null ? "" : " -> " + value)));
    }
  }
}

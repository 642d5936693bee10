// Stand-in for the host platform: what the launcher's code-insight commands share: files by path, offsets and positions.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class PsiJobs {
  private PsiJobs() {}

  /** The parsed file at the path (relative to the project's folder). */
  static PsiFile file(Project project, String path) {
    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(Path.of(project.getBasePath()).resolve(path).toString());
    PsiFile psiFile = file == null ? null : PsiManager.getInstance(project).findFile(file);
    if (psiFile == null) throw new IllegalArgumentException("no such file: " + path);
    return psiFile;
  }

  /** The path of a file below the project's folder relative to it, else the whole path. */
  static String relative(Project project, String path) {
    String base = project.getBasePath() + "/";
    return path.startsWith(base) ? path.substring(base.length()) : path;
  }

  /** An offset given as a number or as LINE:COLUMN (both from 1). */
  static int offset(PsiFile file, String text) {
    if (!text.contains(":")) return Integer.parseInt(text);
    String[] parts = text.split(":");
    String content = file.getText();
    int line = Integer.parseInt(parts[0]);
    int at = 0;
    for (int i = 1; i < line; i++) at = content.indexOf('\n', at) + 1;
    return at + Integer.parseInt(parts[1]) - 1;
  }

  /** LINE:COLUMN (from 1) of an offset. */
  static String position(PsiFile file, int offset) {
    String content = file.getText();
    int line = 1;
    int lineStart = 0;
    for (int i = 0; i < Math.min(offset, content.length()); i++) {
      if (content.charAt(i) == '\n') {
        line++;
        lineStart = i + 1;
      }
    }
    return line + ":" + (offset - lineStart + 1);
  }

  static String position(PsiElement element) {
    TextRange range = element.getTextRange();
    PsiFile file = element.getContainingFile();
    return range == null || file == null ? "?" : position(file, range.getStartOffset());
  }

  /** The element and all elements below it, parents first. */
  static List<PsiElement> all(PsiElement root) {
    List<PsiElement> result = new ArrayList<>();
    collect(root, result);
    return result;
  }

  private static void collect(PsiElement element, List<PsiElement> out) {
    out.add(element);
    for (PsiElement child : element.getChildren()) collect(child, out);
  }

  /** A short description of an element: its kind and name or text. */
  static String describe(PsiElement element) {
    if (element == null) return "null";
    if (element instanceof com.intellij.psi.PsiClass c) return "class " + c.getQualifiedName();
    if (element instanceof com.intellij.psi.PsiPackage p) return "package " + p.getQualifiedName();
    if (element instanceof com.intellij.psi.PsiMember m && element instanceof com.intellij.psi.PsiNamedElement n) {
      return (element instanceof com.intellij.psi.PsiMethod ? "method " : "field ") + (m.getContainingClass() == null ? "" : m.getContainingClass().getQualifiedName() + "#") + n.getName();
    }
    if (element instanceof PsiFile f) return "file " + f.getName();
    String text = element.getText();
    String where = element.getContainingFile() == null ? "" : " in " + element.getContainingFile().getName() + " at " + position(element);
    return element.getClass().getSimpleName() + (text == null ? "" : " '" + (text.length() > 60 ? text.substring(0, 60) + "..." : text) + "'") + where;
  }
}

// Stand-in for the host platform: the project's Java classes, compiled by the JDK's compiler (with debug information)
// into a temporary folder and indexed from their class files: source file, executable lines, main methods.
package com.intellij.xdebugger.impl.jdi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.IOException;
import java.lang.classfile.Attributes;
import java.lang.classfile.ClassFile;
import java.lang.classfile.ClassModel;
import java.lang.classfile.CodeElement;
import java.lang.classfile.CodeModel;
import java.lang.classfile.MethodModel;
import java.lang.classfile.instruction.LineNumber;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public final class ProjectClasses {
  /** One compiled class: binary name, source path as the class file names it (e.g. {@code demo/Demo.java}), 1-based lines. */
  public record ClassInfo(String name, String sourcePath, Set<Integer> lines, Set<Integer> mainLines) {
    public boolean hasMain() { return !mainLines.isEmpty(); }

    public String simpleName() { return name.substring(name.lastIndexOf('.') + 1); }
  }

  private static final Set<String> SKIPPED_FOLDERS = Set.of("target", "out", "build", "node_modules");
  private final Path baseDir;
  private Path output;
  private List<Path> sources = List.of();
  private List<ClassInfo> classes = List.of();
  private long stamp;

  public ProjectClasses(Project project) { this.baseDir = Path.of(project.getBasePath()); }

  public static ProjectClasses of(Project project) { return project.getService(ProjectClasses.class); }

  /** The folder of compiled classes, compiling first when a source changed. */
  public synchronized Path outputDir() {
    refresh();
    return output;
  }

  public synchronized List<ClassInfo> classes() {
    refresh();
    return classes;
  }

  public List<ClassInfo> classesIn(VirtualFile file) {
    return classes().stream().filter(c -> c.sourcePath() != null && matches(file.getPath(), c.sourcePath())).toList();
  }

  /** The project file a class file's source path points to. */
  public VirtualFile sourceFile(String sourcePath) {
    List<Path> all;
    synchronized (this) { all = sources; }
    for (Path p : all) {
      if (matches(p.toString().replace('\\', '/'), sourcePath)) return LocalFileSystem.getInstance().findFileByPath(p.toString());
    }
    return null;
  }

  public static boolean matches(String filePath, String sourcePath) {
    return filePath.equals(sourcePath) || filePath.endsWith("/" + sourcePath);
  }

  private void refresh() {
    List<Path> found;
    try (Stream<Path> walk = Files.walk(baseDir)) {
      found = walk.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p) && !skipped(p)).sorted().toList();
    } catch (IOException e) {
      throw new IllegalStateException("cannot list the sources of " + baseDir + ": " + e, e);
    }
    long newStamp = found.hashCode();
    for (Path p : found) {
      try {
        newStamp = newStamp * 31 + Files.getLastModifiedTime(p).toMillis();
      } catch (IOException ignored) {
      }
    }
    if (output != null && newStamp == stamp) return;
    compile(found);
    sources = found;
    stamp = newStamp;
  }

  private boolean skipped(Path p) {
    for (Path part : baseDir.relativize(p)) {
      String name = part.toString();
      if (SKIPPED_FOLDERS.contains(name) || name.startsWith(".")) return true;
    }
    return false;
  }

  private void compile(List<Path> found) {
    try {
      Path out = Files.createTempDirectory("mcp-debug-classes");
      if (!found.isEmpty()) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        try (StandardJavaFileManager files = compiler.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
          List<String> options = List.of("-g", "-proc:none", "-nowarn", "-d", out.toString());
          boolean ok = compiler.getTask(null, files, diagnostics, options, null, files.getJavaFileObjectsFromPaths(found)).call();
          if (!ok) {
            throw new IllegalStateException("Compilation failed:\n" + diagnostics.getDiagnostics().stream()
              .map(d -> d.getSource().getName() + ":" + d.getLineNumber() + ": " + d.getMessage(null)).collect(Collectors.joining("\n")));
          }
        }
      }
      List<ClassInfo> index = new ArrayList<>();
      try (Stream<Path> walk = Files.walk(out)) {
        for (Path p : walk.filter(p -> p.toString().endsWith(".class")).sorted().toList()) index.add(read(Files.readAllBytes(p)));
      }
      output = out;
      classes = List.copyOf(index);
    } catch (IOException e) {
      throw new IllegalStateException("cannot compile the project's classes: " + e, e);
    }
  }

  private static ClassInfo read(byte[] bytes) {
    ClassModel model = ClassFile.of().parse(bytes);
    String internalName = model.thisClass().asInternalName();
    String packagePath = internalName.contains("/") ? internalName.substring(0, internalName.lastIndexOf('/') + 1) : "";
    String sourcePath = model.findAttribute(Attributes.sourceFile()).map(a -> packagePath + a.sourceFile().stringValue()).orElse(null);
    Set<Integer> lines = new TreeSet<>();
    Set<Integer> mainLines = new TreeSet<>();
    for (MethodModel method : model.methods()) {
      String type = method.methodType().stringValue();
      boolean main = method.methodName().equalsString("main") && (type.equals("([Ljava/lang/String;)V") || type.equals("()V"));
      CodeModel code = method.code().orElse(null);
      if (code == null) continue;
      for (CodeElement element : code) {
        if (element instanceof LineNumber ln) {
          lines.add(ln.line());
          if (main) mainLines.add(ln.line());
        }
      }
    }
    return new ClassInfo(internalName.replace('/', '.'), sourcePath, lines, mainLines);
  }
}

// Stand-in for the host platform: the Java classes and packages under a project's source roots, read again after each change.
package com.intellij.psi.impl.javaparser;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiModificationTrackerImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class JavaSourceIndex {
  private static final Map<String, Boolean> JDK = new ConcurrentHashMap<>();
  private final Project project;
  private long builtAt = -1;
  private List<PsiClass> classes = List.of();
  private Map<String, List<PsiClass>> byName = Map.of();
  private Set<String> packages = Set.of();

  public JavaSourceIndex(Project project) { this.project = project; }

  public static JavaSourceIndex getInstance(Project project) { return project.getService(JavaSourceIndex.class); }

  /** True for a class of the running JDK (java.*, javax.* and the other platform modules). */
  public static boolean isJdkClass(String qualifiedName) {
    return JDK.computeIfAbsent(qualifiedName, n -> {
      try {
        Class.forName(n, false, ClassLoader.getPlatformClassLoader());
        return true;
      } catch (ClassNotFoundException | LinkageError e) {
        return false;
      }
    });
  }

  private synchronized void ensure() {
    if (builtAt == PsiModificationTrackerImpl.count()) return;
    List<PsiClass> all = new ArrayList<>();
    Map<String, List<PsiClass>> names = new HashMap<>();
    Set<String> dirs = new LinkedHashSet<>(List.of(""));
    PsiManager manager = PsiManager.getInstance(project);
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      for (VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots()) walk(root, "", manager, all, dirs);
      for (VirtualFile root : ((com.intellij.openapi.module.impl.ModuleImpl) module).getLibraryRoots()) walk(root, "", manager, all, dirs);
    }
    for (PsiClass c : all) if (c.getQualifiedName() != null) names.computeIfAbsent(c.getQualifiedName(), k -> new ArrayList<>()).add(c);
    classes = all;
    byName = names;
    packages = dirs;
    builtAt = PsiModificationTrackerImpl.count();
  }

  private static void walk(VirtualFile dir, String pkg, PsiManager manager, List<PsiClass> out, Set<String> packages) {
    for (VirtualFile child : dir.getChildren()) {
      if (child.isDirectory()) {
        String name = pkg.isEmpty() ? child.getName() : pkg + "." + child.getName();
        packages.add(name);
        walk(child, name, manager, out, packages);
      } else if ("java".equals(child.getExtension())) {
        PsiFile file = manager.findFile(child);
        if (file instanceof PsiJavaFile javaFile) for (PsiClass c : javaFile.getClasses()) addWithInner(c, out);
      }
    }
  }

  private static void addWithInner(PsiClass c, List<PsiClass> out) {
    out.add(c);
    for (PsiClass inner : c.getInnerClasses()) addWithInner(inner, out);
  }

  public synchronized boolean hasClass(String qualifiedName) {
    ensure();
    return byName.containsKey(qualifiedName);
  }

  /** The classes of that qualified name (nested classes named with dots). */
  public synchronized List<PsiClass> findClasses(String qualifiedName) {
    ensure();
    return byName.getOrDefault(qualifiedName, List.of());
  }

  /** Every class of the project, nested ones included, in the order of the source roots. */
  public synchronized List<PsiClass> allClasses() {
    ensure();
    return classes;
  }

  /** The packages the source folders stand for ("" for the default package). */
  public synchronized Set<String> packages() {
    ensure();
    return packages;
  }
}

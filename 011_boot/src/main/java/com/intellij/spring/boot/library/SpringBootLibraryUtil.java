package com.intellij.spring.boot.library;

import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Whether a module has Spring Boot (its SpringApplication class is found), its optional libraries, and the Spring Boot version
 * read from the jar that holds SpringApplication. When Spring Boot is there but its version can't be read (the classes are not
 * in a jar), the module counts as having the newest version.
 */
public final class SpringBootLibraryUtil {
  private static final String SPRING_APPLICATION = "org.springframework.boot.SpringApplication";
  /**
   * "spring-boot-3.2.1.jar" gives "3.2.1" and "spring-boot-3.0.0-M1.jar" gives "3.0.0". With
   * matches(), names such as "spring-boot-autoconfigure-3.2.1.jar" don't match.
   */
  private static final Pattern JAR_VERSION = Pattern.compile("spring-boot-(\\d+(?:\\.\\d+)*)(?:[.-][A-Za-z0-9.-]*)?\\.jar");

  public enum SpringBootVersion {
    /**
     * Each constant is a minimum, compared through compareVersions.
     */
    VERSION_1_2_0("1.2.0"),
    VERSION_1_3_0("1.3.0"),
    VERSION_2_0_0("2.0.0"),
    VERSION_2_2_0("2.2.0"),
    VERSION_2_7_0("2.7.0"),
    VERSION_3_0_0("3.0.0");

    private final String version;

    SpringBootVersion(String version) {
      this.version = version;
    }

    public @NotNull String getVersion() {
      return version;
    }
  }

  private SpringBootLibraryUtil() {
  }

  public static boolean hasSpringBootLibrary(@Nullable Module module) {
    return module != null && SpringCommonUtils.findLibraryClass(module, SPRING_APPLICATION) != null;
  }

  public static boolean hasSpringBootLibrary(@NotNull Project project) {
    // Stops at the first module with Spring Boot.
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (hasSpringBootLibrary(module)) return true;
    }
    return false;
  }

  public static boolean hasDevtools(@Nullable Module module) {
    return module != null && SpringCommonUtils.findLibraryClass(module, "org.springframework.boot.devtools.restart.Restarter") != null;
  }

  public static boolean hasActuators(@Nullable Module module) {
    return module != null && SpringCommonUtils.findLibraryClass(module, "org.springframework.boot.actuate.health.HealthIndicator") != null;
  }

  public static boolean hasRequestMappings(@Nullable Module module) {
    return module != null && SpringCommonUtils.findLibraryClass(module, "org.springframework.web.bind.annotation.RequestMapping") != null;
  }

  /**
   * The version of the jar that holds SpringApplication: its manifest's Implementation-Version, else the version in the jar's
   * name (spring-boot-3.2.1.jar). Null without Spring Boot or when the class is not in a jar.
   */
  public static @Nullable String getVersionFromJar(@NotNull Module module) {
    // Cached per module; dropped on any PSI change or library change.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      PsiClass springApplication = SpringCommonUtils.findLibraryClass(module, SPRING_APPLICATION);
      // Null when SpringApplication isn't found or its class file isn't inside a jar, which leaves
      // the version null.
      VirtualFile jar = springApplication == null ? null : JarFileSystem.getInstance().getVirtualFileForJar(PsiUtilCore.getVirtualFile(springApplication));
      String version = jar == null ? null : readVersion(jar);
      return CachedValueProvider.Result.create(version, PsiModificationTracker.MODIFICATION_COUNT, JavaLibraryModificationTracker.getInstance(module.getProject()));
    });
  }

  private static @Nullable String readVersion(@NotNull VirtualFile jar) {
    VirtualFile root = JarFileSystem.getInstance().getJarRootForLocalFile(jar);
    VirtualFile manifestFile = root == null ? null : root.findFileByRelativePath("META-INF/MANIFEST.MF");
    if (manifestFile != null) {
      try (InputStream in = manifestFile.getInputStream()) {
        String version = new Manifest(in).getMainAttributes().getValue("Implementation-Version");
        // An empty or missing Implementation-Version falls through to the jar name.
        if (StringUtil.isNotEmpty(version)) return version.trim();
      }
      catch (IOException ignored) {
        // fall back to the jar's name
      }
    }
    Matcher matcher = JAR_VERSION.matcher(jar.getName());
    // The whole file name must match; otherwise null.
    return matcher.matches() ? matcher.group(1) : null;
  }

  /**
   * True when the module's Spring Boot version is known and older than the given one; false for a null module or an unknown
   * version.
   */
  public static boolean isBelowVersion(@Nullable Module module, @NotNull SpringBootVersion version) {
    if (module == null) return false;
    String moduleVersion = getVersionFromJar(module);
    // An unknown version never counts as older, so isAtLeastVersion passes any Spring Boot module
    // whose version can't be read.
    return moduleVersion != null && compareVersions(moduleVersion, version.getVersion()) < 0;
  }

  /**
   * True when the module has Spring Boot and its version is not older than the given one.
   */
  public static boolean isAtLeastVersion(@Nullable Module module, @NotNull SpringBootVersion version) {
    // A module without Spring Boot is never at least any version.
    return hasSpringBootLibrary(module) && !isBelowVersion(module, version);
  }

  /**
   * Compares the leading numbers of two versions part by part, so "2.10.1" is above "2.7.0" and "3.0.0-M1" counts as 3.0.0.
   */
  static int compareVersions(@NotNull String a, @NotNull String b) {
    // "3.0.0-M1" splits into 3, 0, 0, M1, and M1 counts as 0, so it equals "3.0.0". "2.10.1" beats
    // "2.7.0" because 10 > 7.
    String[] left = a.split("[.-]");
    String[] right = b.split("[.-]");
    for (int i = 0; i < Math.max(left.length, right.length); i++) {
      // Missing parts count as 0, so "3.0" equals "3.0.0".
      int l = i < left.length ? number(left[i]) : 0;
      int r = i < right.length ? number(right[i]) : 0;
      if (l != r) return Integer.compare(l, r);
    }
    return 0;
  }

  private static int number(String part) {
    int end = 0;
    while (end < part.length() && Character.isDigit(part.charAt(end))) end++;
    // Only leading digits count: "RC2" is 0, "1a" is 1.
    return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
  }
}

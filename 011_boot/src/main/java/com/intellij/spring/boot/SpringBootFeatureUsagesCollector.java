/*
 * Reports project-level Spring Boot usage statistics for the IDE's usage-statistics log.
 * getMetrics runs only if the project has the Spring Boot library, then visits each module that
 * has it. For each such module it may record a devtools event, one event per known configuration
 * file name found, and counts of @ConfigurationProperties classes, @NestedConfigurationProperty
 * fields and @ConfigurationProperties methods. After the loop it adds the number of Spring Boot
 * modules. Each count is sent twice: exactly, and as a step name computed from the shared step
 * list.
 */
package com.intellij.spring.boot;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.eventLog.events.EventFields;
import com.intellij.internal.statistic.eventLog.events.EventId;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.internal.statistic.eventLog.events.StringEventField;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector;
import com.intellij.internal.statistic.utils.StatisticsUtil;
import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.properties.jam.ConfigurationProperties;
import com.intellij.spring.boot.model.properties.jam.NestedConfigurationProperty;
import com.intellij.util.PathUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringBootFeatureUsagesCollector extends ProjectUsagesCollector {

  /**
   * Searched file names, and also the source of the allowed values for NAME and EXTENSION, so a
   * file added here is searched and accepted by both fields.
   */
  private static final String[] files = {
    "application.properties", "bootstrap.properties", "additional-spring-configuration-metadata.json",
    "application.yml", "application.yaml", "devtools.properties", "devtools.yml", "devtools.yaml"
  };
  /**
   * Every event below is registered on this group, which getGroup returns to the statistics
   * framework.
   */
  private static final EventLogGroup GROUP = new EventLogGroup("spring.boot", 3);
  private static final EventId SPRING_BOOT_DEV_TOOLS = GROUP.registerEvent("spring.boot.dev.tools");
  private static final StringEventField NAME = EventFields.String("name", ContainerUtil.map(files, FileUtil::getNameWithoutExtension));
  /**
   * The allowed extensions also include "unknown", the value getMetrics falls back to when a file
   * name has no extension.
   */
  private static final StringEventField EXTENSION =
    EventFields.String("extension",
                       ContainerUtil.append(ContainerUtil.map(files, PathUtil::getFileExtension), "unknown"));
  /**
   * Step names are checked against the "count" regexp reference rather than a fixed list, since
   * the name depends on the count.
   */
  public static final StringEventField FILES = EventFields.StringValidatedByRegexpReference("files", "count");
  public static final StringEventField MODULES = EventFields.StringValidatedByRegexpReference("modules", "count");

  /**
   * Registered as a vararg event because it carries four fields, one more than the two-field event
   * ids below.
   */
  private static final VarargEventId CONFIGURATION_FILE = GROUP.registerVarargEvent("configuration.file", NAME, EXTENSION, EventFields.Count, FILES);
  private static final EventId2<Integer, String> CONFIGURATION_PROPERTIES = GROUP.registerEvent("configuration.properties", EventFields.Count, FILES);
  private static final EventId2<Integer, String> NESTED_CONFIGURATION_PROPERTIES = GROUP.registerEvent("nested.configuration.properties", EventFields.Count, FILES);
  private static final EventId2<Integer, String> CONFIGURATION_PROPERTIES_METHODS = GROUP.registerEvent("configuration.properties.methods", EventFields.Count, FILES);
  private static final EventId2<Integer, String> SPRING_BOOT_MODULES_PER_PROJECT = GROUP.registerEvent("spring.boot.modules.per.project", EventFields.Count, MODULES);

  /**
   * Boundaries passed to getCountingStepName, so a count such as 7 is reported by the step range
   * it falls into as well as exactly.
   */
  private static final List<Integer> steps = Arrays.asList(1, 2, 3, 4, 5, 10, 100, 1000);

  @Override
  public EventLogGroup getGroup() {
    return GROUP;
  }

  @Override
  protected boolean requiresReadAccess() {
    // Index and JAM lookups in getMetrics must run under read access and outside dumb mode, which
    // these two overrides request.
    return true;
  }

  @Override
  protected boolean requiresSmartMode() {
    return true;
  }

  @Override
  public @NotNull Set<MetricEvent> getMetrics(@NotNull Project project) {
    // Without the library the result is empty: not even the module count is reported.
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(project)) {
      return Collections.emptySet();
    }
    int springBootModulesPerProject = 0;
    Set<MetricEvent> metrics = new LinkedHashSet<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      // Allows cancellation between modules, since each module runs several index and JAM queries.
      ProgressManager.checkCanceled();
      if (SpringBootLibraryUtil.hasSpringBootLibrary(module)) {
        springBootModulesPerProject++;
        if (SpringBootLibraryUtil.hasDevtools(module)) {
          metrics.add(SPRING_BOOT_DEV_TOOLS.metric());
        }

        // false leaves test sources out, so files and annotations that appear only in tests are
        // not counted.
        final GlobalSearchScope scope = module.getModuleScope(false);

        for (final String file : files) {
          ProgressManager.checkCanceled();
          // This local collection hides the static files array for the rest of the loop body.
          Collection<VirtualFile> files = FilenameIndex.getVirtualFilesByName(file, scope);
          if (!files.isEmpty()) {
            // Only names found at least once produce an event, e.g. two application.yml files in
            // the module give name "application", extension "yml", count 2.
            metrics.add(CONFIGURATION_FILE.metric(NAME.with(FileUtil.getNameWithoutExtension(file)),
                                             EXTENSION.with(StringUtil.notNullize(PathUtil.getFileExtension(file), "unknown")),
                                             EventFields.Count.with(files.size()),
                                             FILES.with(StatisticsUtil.INSTANCE.getCountingStepName(files.size(), steps))));
          }
        }

        List<ConfigurationProperties> configurationProperties = JamService.getJamService(project).getJamClassElements(
          ConfigurationProperties.CLASS_META, "org.springframework.boot.context.properties.ConfigurationProperties", scope);
        // Nested properties are looked up only when at least one @ConfigurationProperties class
        // exists, so fields are not counted in modules without such classes.
        if (!configurationProperties.isEmpty()) {
          metrics.add(CONFIGURATION_PROPERTIES.metric(configurationProperties.size(), StatisticsUtil.INSTANCE.getCountingStepName(configurationProperties.size(), steps)));

          List<NestedConfigurationProperty> nestedConfigurationProperties = JamService.getJamService(project).getJamFieldElements(
            NestedConfigurationProperty.FIELD_META, "org.springframework.boot.context.properties.NestedConfigurationProperty", scope);
          if (!nestedConfigurationProperties.isEmpty()) {
            metrics.add(NESTED_CONFIGURATION_PROPERTIES.metric(nestedConfigurationProperties.size(), StatisticsUtil.INSTANCE.getCountingStepName(nestedConfigurationProperties.size(), steps)));
          }
        }

        // Method-level @ConfigurationProperties is queried regardless of the class result above.
        List<ConfigurationProperties.Method> configurationPropertiesMethods = JamService.getJamService(project)
          .getJamMethodElements(ConfigurationProperties.Method.METHOD_META,
                                "org.springframework.boot.context.properties.ConfigurationProperties", scope);
        if (!configurationPropertiesMethods.isEmpty()) {
          metrics.add(CONFIGURATION_PROPERTIES_METHODS.metric(configurationPropertiesMethods.size(), StatisticsUtil.INSTANCE.getCountingStepName(configurationPropertiesMethods.size(), steps)));
        }
      }
    }
    // Added whenever the project has the library, even when no single module does, in which case
    // the count is 0.
    metrics.add(SPRING_BOOT_MODULES_PER_PROJECT.metric(springBootModulesPerProject, StatisticsUtil.INSTANCE.getCountingStepName(springBootModulesPerProject, steps)));
    return metrics;
  }
}

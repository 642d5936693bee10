/*
 * Builds a plain-text Spring Boot diagnostics report for the module in the action's context and
 * opens it in the editor as an in-memory file. actionPerformed runs getDiagnostics inside a read
 * action under a cancellable modal progress dialog. getDiagnostics appends sections to one
 * StringBuilder in a fixed order: module info, configuration files, configuration keys,
 * auto-configuration, then conditional annotations and SpringBootCondition implementations. The
 * collect/process helpers gather problem entries as strings, and dumpSortedList prints them sorted
 * under a counted header. getDiagnostics updates the secondary text of the current progress
 * indicator, so it expects a progress indicator to be present, which actionPerformed arranges.
 */
package com.intellij.spring.boot;

import com.intellij.codeInsight.AnnotationTargetUtil;
import com.intellij.ide.actions.QualifiedNameProviderUtil;
import com.intellij.jam.JamService;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.impl.scopes.LibraryRuntimeClasspathScope;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.backend.workspace.VirtualFileUrls;
import com.intellij.platform.workspace.jps.entities.LibraryEntity;
import com.intellij.platform.workspace.jps.entities.LibraryRoot;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.PsiShortNamesCache;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.psi.search.searches.ClassInheritorsSearch;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;
import com.intellij.spring.boot.model.autoconfigure.AutoConfigureMetadataIndexKt;
import com.intellij.spring.boot.model.autoconfigure.actuator.ManagementContextConfigurationDependentModelsProvider;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalContributor;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalContributors;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnBean;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnClass;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnProperty;
import com.intellij.spring.boot.spi.SpringBootImportsManager;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;
import com.intellij.util.text.DateFormatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collects Spring Boot diagnostics for the current module and opens them as a text file in the editor.
 */
public class SpringBootDiagnosticsAction extends AnAction {

    /**
     * BGT makes the platform call update on a background thread rather than the UI thread, so the
     * library check in update runs off the UI thread.
     */
    @Override
    public @NotNull ActionUpdateThread getActionUpdateThread() {
        return ActionUpdateThread.BGT;
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
        // The action is enabled only when the context module has a Spring Boot library;
        // actionPerformed still returns early if the project or module is missing.
        Module module = e.getData(PlatformCoreDataKeys.MODULE);
        e.getPresentation().setEnabled(SpringBootLibraryUtil.hasSpringBootLibrary(module));
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        Project project = e.getData(CommonDataKeys.PROJECT);
        if (project == null) {
            return;
        }

        Module module = e.getData(PlatformCoreDataKeys.MODULE);
        if (module == null) {
            return;
        }

        // The report walks PSI, indexes and JAM models, so the computation is wrapped in a read
        // action. The progress call blocks until the string is returned and passes true, which
        // lets the user cancel it.
        ThrowableComputable<String, RuntimeException> computable = () -> ReadAction.compute(() -> getDiagnostics(module));
        String dump = ProgressManager.getInstance().runProcessWithProgressSynchronously(computable, SpringBootApiBundle.message("spring.boot.diagnostics.progress"), true, project);

        // The name is stamped with the formatted current time, so reports from different runs get
        // different names in the editor tabs.
        String fileName = String.format("SpringBootDiagnostics-%s.txt", DateFormatUtil.formatDateTime(System.currentTimeMillis()));
        // The report lives only in this LightVirtualFile, in memory; nothing is written to disk.
        LightVirtualFile file = new LightVirtualFile(fileName, dump);

        OpenFileDescriptor descriptor = new OpenFileDescriptor(project, file);
        FileEditorManager.getInstance(project).openEditor(descriptor, true);
    }

    /**
     * Returns the whole report, or only "No Spring Boot JAR found" when no version can be read
     * from the module's Spring Boot jar. Every later step assumes read access and a current
     * progress indicator.
     */
    private static String getDiagnostics(Module module) {
        String versionFromJar = SpringBootLibraryUtil.getVersionFromJar(module);
        if (versionFromJar == null) {
            return "No Spring Boot JAR found";
        }

        ProgressIndicator pi = ProgressManager.getInstance().getProgressIndicator();

        // Each major section first sets the progress indicator's secondary text, so the dialog
        // shows which part is being computed.
        pi.setText2(SpringBootApiBundle.message("spring.boot.diagnostics.module.info.progress"));
        SpringBootApplicationMetaConfigKeyManager configKeyManager = SpringBootApplicationMetaConfigKeyManager.getInstance();

        StringBuilder builder = new StringBuilder();
        builder.append("Module: " + module.getName() + "\n");
        builder.append("Spring Boot Version: " + versionFromJar + "\n");
        builder.append("Devtools: " + SpringBootLibraryUtil.hasDevtools(module) + "\n");
        builder.append("Actuators: " + SpringBootLibraryUtil.hasActuators(module) + "\n");
        builder.append("Request Mappings: " + SpringBootLibraryUtil.hasRequestMappings(module) + "\n");

        addSeparator(builder);

        builder.append("Configuration Files\n\n");

        // Each configuration file the service finds for the module is printed on its own line with
        // a two-space indent, using its presentable URL.
        List<VirtualFile> localResourceLocationFiles = SpringBootConfigurationFileService.getInstance().findConfigFilesWithImports(module, false);
        for (VirtualFile localResourceLocationFile : localResourceLocationFiles) {
            builder.append("  " + localResourceLocationFile.getPresentableUrl() + "\n");
        }

        addSeparator(builder);

        pi.setText2(SpringBootApiBundle.message("spring.boot.diagnostics.config.keys.progress"));
        builder.append("Configuration Keys\n\n");

        List<? extends MetaConfigKey> keys = configKeyManager.getAllMetaConfigKeys(module);
        builder.append("Total: " + keys.size() + "\n");
        
        // Only keys whose deprecation is not NOT_DEPRECATED are counted here. They are split by
        // level, so a key deprecated at WARNING adds to the first number and one at ERROR adds to
        // the second.
        builder.append("Deprecated Totals: WARNING - " +
                       countKeys(keys, key -> {
                           MetaConfigKey.Deprecation deprecation = key.getDeprecation();
                           return deprecation != MetaConfigKey.Deprecation.NOT_DEPRECATED &&
                                  deprecation.getLevel() == MetaConfigKey.Deprecation.DeprecationLevel.WARNING;
                       }) +
                       " || ERROR - " + countKeys(keys, key -> {
            MetaConfigKey.Deprecation deprecation = key.getDeprecation();
            return deprecation != MetaConfigKey.Deprecation.NOT_DEPRECATED &&
                   deprecation.getLevel() == MetaConfigKey.Deprecation.DeprecationLevel.ERROR;
        }) + "\n");

        // Deprecated keys with a null or empty replacement are split into two lists. Those at
        // ERROR level go to one list, and every other level falls into the WARNING list.
        List<String> deprecatedWithoutReplacementError = new SmartList<>();
        List<String> deprecatedWithoutReplacementWarning = new SmartList<>();
        for (MetaConfigKey key : keys) {
            MetaConfigKey.Deprecation deprecation = key.getDeprecation();
            if (deprecation != MetaConfigKey.Deprecation.NOT_DEPRECATED && StringUtil.isEmpty(deprecation.getReplacement())) {
                if (deprecation.getLevel() == MetaConfigKey.Deprecation.DeprecationLevel.ERROR) {
                    deprecatedWithoutReplacementError.add(key.getName());
                }
                else {
                    deprecatedWithoutReplacementWarning.add(key.getName());
                }
            }
        }

        dumpSortedList(builder, "Deprecated WARNING w/o replacement", deprecatedWithoutReplacementWarning);
        dumpSortedList(builder, "Deprecated ERROR w/o replacement", deprecatedWithoutReplacementError);

        // Counts keys whose description text is the NONE constant, compared by identity.
        builder.append("Without Description: " + countKeys(keys, key -> key.getDescriptionText() == MetaConfigKey.DescriptionText.NONE) + "\n");

        builder.append("Declaration: \n");
        // Prints one line for every DeclarationResolveResult constant, even when its count is
        // zero, so the section always shows the full breakdown.
        for (MetaConfigKey.DeclarationResolveResult value : MetaConfigKey.DeclarationResolveResult.values()) {
            builder.append("  " + value.name() + ": " +
                           countKeys(keys, key -> key.getDeclarationResolveResult() == value) + "\n");
        }

        // Groups keys by name. Any name mapped to more than one key gets a "Duplicated key" block.
        // For example, two keys named "server.port" produce one block listing both, each with its
        // type (or <unknown>), its full description and the path of its declaring file.
        MultiMap<String, MetaConfigKey> duplicates = new MultiMap<>();
        keys.forEach(key -> duplicates.putValue(key.getName(), key));
        duplicates.entrySet().stream()
            .map(Map.Entry::getValue)
            .filter(values -> values.size() != 1)
            .forEach(values -> {
                builder.append("\nDuplicated key: " + Objects.requireNonNull(ContainerUtil.getFirstItem(values)).getName() + "\n");
                values.forEach(duplicateKey -> {
                    String typeText = duplicateKey.getType() != null ? duplicateKey.getType().getPresentableText() : "<unknown>";
                    String description = duplicateKey.getDescriptionText().getFullText();

                    VirtualFile virtualFile = PsiUtilCore.getVirtualFile(duplicateKey.getDeclaration().getNavigationElement());
                    String location = virtualFile != null ? virtualFile.getPath() : "<unknown>";
                    builder.append("  " + typeText + " - '" + description + "'\n    " + location + "\n");
                });
            });

        // Collects map-access keys whose map key class resolves to something other than
        // java.lang.String. Keys whose map key type does not resolve (null) are not listed.
        List<MetaConfigKey> nonStringOrEnumMapKeyType = new SmartList<>();
        for (MetaConfigKey key : keys) {
            if (key.isAccessType(MetaConfigKey.AccessType.MAP)) {
                PsiClass mapKeyType = key.getMapKeyType();
                if (mapKeyType != null && !CommonClassNames.JAVA_LANG_STRING.equals(mapKeyType.getQualifiedName())) {
                    nonStringOrEnumMapKeyType.add(key);
                }
            }
        }

        // requireNonNull holds here because a key was added above only after its map key type was
        // checked to be non-null.
        dumpSortedList(builder, "\nUnusual Map Key Type", ContainerUtil.map(nonStringOrEnumMapKeyType, key -> key.getName() + ": " + Objects.requireNonNull(key.getMapKeyType()).getQualifiedName()));

        addSeparator(builder);
        pi.setText2(SpringBootApiBundle.message("spring.boot.diagnostics.auto.config.progress"));
        builder.append("Auto-Configuration\n\n");

        // This runtime scope of the module, with tests included, is shared by the JAM lookups, the
        // short-name scan and the annotation searches below.
        GlobalSearchScope scope = GlobalSearchScope.moduleRuntimeScope(module, true);

        List<PsiClass> enableAutoConfigurationClasses = SpringBootImportsManager.Companion.getInstance().getAutoConfigurationClasses(module, false);
        // Picks the fully qualified name of the management-context annotation by Boot version:
        // 2.0.0 and later use the ...autoconfigure.web package, and older versions use the package
        // without ".web".
        String managementContextClass = SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_2_0_0)
                                        ? "org.springframework.boot.actuate.autoconfigure.web.ManagementContextConfiguration"
                                        : "org.springframework.boot.actuate.autoconfigure.ManagementContextConfiguration";
        List<PsiClass> managementContextConfigurationClasses = ManagementContextConfigurationDependentModelsProvider.getAllRegisteredManagementContextConfigurationClasses(module, managementContextClass);
        // The total and all later auto-configuration checks cover both the imported
        // auto-configuration classes and the registered management-context configuration classes.
        List<PsiClass> autoConfigClasses = ContainerUtil.concat(enableAutoConfigurationClasses, managementContextConfigurationClasses);

        builder.append("Total: " + autoConfigClasses.size() + "\n");
        builder.append("  @org.springframework.boot.autoconfigure.EnableAutoConfiguration: " + enableAutoConfigurationClasses.size() + "\n");
        builder.append("  @" + managementContextClass + ": " + managementContextConfigurationClasses.size() + "\n\n");

        // The metadata check runs only for versions below 2.7.0. Each auto-configuration class
        // with no entry found in the auto-configure metadata is listed by its qualified name.
        if (SpringBootLibraryUtil.isBelowVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_2_7_0)) {
            List<String> autoConfigWithoutMetadata = new ArrayList<>();
            for (PsiClass configClass : autoConfigClasses) {
                if (AutoConfigureMetadataIndexKt.findAutoConfigureMetadata(configClass) == null) {
                    autoConfigWithoutMetadata.add(configClass.getQualifiedName());
                }
            }

            dumpSortedList(builder, "Without entry in spring-autoconfigure-metadata.properties", autoConfigWithoutMetadata);
        }

        Project project = module.getProject();
        // Gathers @ConditionalOnProperty usages on classes and on methods separately. The method
        // results are appended to the class list, so one section reports both.
        List< ConditionalOnProperty > conditionalOnPropertyElements = JamService.getJamService(project).getJamClassElements(ConditionalOnProperty.CLASS_META, "org.springframework.boot.autoconfigure.condition.ConditionalOnProperty", scope);
        List<String> conditionalOnPropertyClassNames = collectConditionalOnProperty(module, conditionalOnPropertyElements);
        List< ConditionalOnProperty > conditionalOnPropertyMethodElements = JamService.getJamService(project).getJamMethodElements(ConditionalOnProperty.METHOD_META, "org.springframework.boot.autoconfigure.condition.ConditionalOnProperty", scope);
        List<String> conditionalOnPropertyMethodNames = collectConditionalOnProperty(module, conditionalOnPropertyMethodElements);
        conditionalOnPropertyClassNames.addAll(conditionalOnPropertyMethodNames);

        dumpSortedList(builder, "@ConditionalOnProperty w/ unresolved config key(s)", conditionalOnPropertyClassNames);

        // Each auto-configuration class is walked recursively, covering its methods and inner
        // classes, and all findings go into one shared list.
        List<String> conditionalOnBeanWithoutConditionalOnClass = new ArrayList<>();
        for (PsiClass autoConfigClass : autoConfigClasses) {
            collectConditionalOnBeanWithoutConditionalOnClass(conditionalOnBeanWithoutConditionalOnClass, autoConfigClass);
        }

        dumpSortedList(builder, "@ConditionalOnBean w/o @ConditionalOnClass (not relevant when using SB >= 2.1)", conditionalOnBeanWithoutConditionalOnClass);

        addSeparator(builder);

        pi.setText2(SpringBootApiBundle.message("spring.boot.diagnostics.conditional.on.progress"));

        // Collects every short class name in scope that starts with "ConditionalOn". The processor
        // returns true so the scan continues over all names.
        Set<String> conditionalOnClassNames = new HashSet<>();
        PsiShortNamesCache instance = PsiShortNamesCache.getInstance(project);
        instance.processAllClassNames(name -> {
            if (StringUtil.startsWith(name, "ConditionalOn")) {
                conditionalOnClassNames.add(name);
            }
            return true;
        }, scope, null);

        // Resolves each short name to its classes and keeps only annotation types. The Set drops a
        // class reached twice.
        Set<PsiClass> conditionOnClasses = new HashSet<>();
        for (String shortName : conditionalOnClassNames) {
            PsiClass[] byShortName = instance.getClassesByName(shortName, scope);
            Arrays
                .stream(byShortName)
                .filter(PsiClass::isAnnotationType)
                .forEach(conditionOnClasses::add);
        }

        // Each annotation is printed with its number of annotated classes (C) and methods (M) in
        // scope, or "-" when its targets do not allow that kind. For example, an annotation that
        // targets TYPE only and is found on 3 classes gives "[C: 3, M: -]".
        dumpSortedList(builder, "@ConditionalOnXXX annotations", ContainerUtil.map(conditionOnClasses, conditionOnClass -> {
            Set<PsiAnnotation.TargetType> targets = AnnotationTargetUtil.getAnnotationTargets(conditionOnClass);
            // The assertion states that every annotation type collected above is expected to yield
            // a target set.
            assert targets != null : conditionOnClass;

            String classUsages = "-";
            if (targets.contains(PsiAnnotation.TargetType.TYPE)) {
                classUsages = String.valueOf(AnnotatedElementsSearch.searchPsiClasses(conditionOnClass, scope).findAll().size());
            }

            String methodUsages = "-";
            if (targets.contains(PsiAnnotation.TargetType.METHOD)) {
                methodUsages = String.valueOf(AnnotatedElementsSearch.searchPsiMethods(conditionOnClass, scope).findAll().size());
            }

            return getQualifiedName(conditionOnClass) + " [C: " + classUsages + ", M: " + methodUsages + "]";
        }));

        // The last section expects SpringBootCondition to resolve in the module's runtime scope,
        // as the assertion states.
        PsiClass springBootCondition = JavaPsiFacade.getInstance(project).findClass("org.springframework.boot.autoconfigure.condition.SpringBootCondition", scope);
        assert springBootCondition != null;

        // Only non-abstract inheritors are listed. An inheritor is tagged "(supported)" when
        // ConditionalContributors.findSingle returns a contributor for its fully qualified name.
        List<PsiClass> conditions = ContainerUtil.mapNotNull(ClassInheritorsSearch.search(springBootCondition), psiClass -> psiClass.hasModifierProperty(PsiModifier.ABSTRACT) ? null : psiClass);
        List<String> conditionsFqns = ContainerUtil.map(conditions, psiClass -> {
            ConditionalContributor supported = ConditionalContributors.INSTANCE.findSingle(Objects.requireNonNull(psiClass.getQualifiedName()));
            return getQualifiedName(psiClass) + (supported != null ? " (supported)" : "");
        });
        dumpSortedList(builder, "SpringBootCondition implementations", conditionsFqns);

        return builder.toString();
    }

    /**
     * Checks the class-level annotations first, then each method declared in the class, then
     * recurses into each inner class. All results are appended to the caller's list.
     */
    private static void collectConditionalOnBeanWithoutConditionalOnClass(List<String> conditionalOnBeanWithoutConditionalOnClass, PsiClass autoConfigClass) {
        processConditionalOnBeanWithoutConditionalOnClass(conditionalOnBeanWithoutConditionalOnClass, autoConfigClass,
                                                          ConditionalOnBean.CLASS_META.getJamElement(autoConfigClass), ConditionalOnClass.CLASS_META.getJamElement(autoConfigClass));

        for (PsiMethod method : autoConfigClass.getMethods()) {
            processConditionalOnBeanWithoutConditionalOnClass(conditionalOnBeanWithoutConditionalOnClass, method,
                                                              ConditionalOnBean.METHOD_META.getJamElement(method), ConditionalOnClass.METHOD_META.getJamElement(method));
        }

        for (PsiClass innerConfig : autoConfigClass.getInnerClasses()) {
            collectConditionalOnBeanWithoutConditionalOnClass(conditionalOnBeanWithoutConditionalOnClass, innerConfig);
        }
    }

    // Classes that don't require ConditionalOnClass
    private static final Set<String> ourNonRelevantClassesForMissingConditionalOnClass = Set.of(
        "javax.sql.DataSource"
    );

    private static void processConditionalOnBeanWithoutConditionalOnClass(List<String> conditionalOnBeanWithoutConditionalOnClass, PsiElement location, @Nullable ConditionalOnBean conditionalOnBean, @Nullable ConditionalOnClass conditionalOnClass) {
        if (conditionalOnBean == null) {
            return;
        }

        List<PsiClass> onBean = new ArrayList<>();
        ContainerUtil.addAllNotNull(onBean, conditionalOnBean.getType());
        ContainerUtil.addAllNotNull(onBean, conditionalOnBean.getValue());

        List<PsiClass> onClass = new ArrayList<>();
        if (conditionalOnClass != null) {
            onClass.addAll(conditionalOnClass.getName());
            onClass.addAll(conditionalOnClass.getValue());
        }

        if (!onClass.containsAll(onBean)) {
            onBean.removeAll(onClass);

            VirtualFile locationVf = PsiUtilCore.getVirtualFile(location);
            // Only the first library that contains the location's file is used to build the skip
            // scope. Source outside any library gets no scope, so nothing is skipped for that
            // reason.
            LibraryEntity library = ContainerUtil.getFirstItem(ProjectFileIndex.getInstance(location.getProject()).findContainingLibraries(locationVf));

            LibraryRuntimeClasspathScope libraryScope = null;
            if (library != null) {
                // The library's root URLs are resolved to virtual files to form a runtime
                // classpath scope for that library.
                VirtualFile[] roots = library.getRoots().stream()
                    .map(LibraryRoot::getUrl)
                    .map(VirtualFileUrls::getVirtualFile)
                    .toArray(VirtualFile[]::new);
                libraryScope = new LibraryRuntimeClasspathScope(location.getProject(), roots);
            }

            JavaPsiFacade javaPsiFacade = JavaPsiFacade.getInstance(location.getProject());
            // A final copy is needed because the lambda below cannot capture the reassigned
            // libraryScope.
            LibraryRuntimeClasspathScope finalLibraryScope = libraryScope;
            List<String> relevantClasses = ContainerUtil.mapNotNull(onBean, psiClass -> {
                String fqn = psiClass.getQualifiedName();
                assert fqn != null : psiClass;

                if (ourNonRelevantClassesForMissingConditionalOnClass.contains(fqn)) {
                    return null;
                }

                if (finalLibraryScope != null) {
                    // Skip classes located in the same library
                    PsiClass classInLibraryScope = javaPsiFacade.findClass(fqn, finalLibraryScope);
                    if (classInLibraryScope != null) {
                        return null;
                    }
                }

                return fqn;
            });

            // When every missing class was exempt or found in the same library, no line is added
            // for this location.
            if (relevantClasses.isEmpty()) {
                return;
            }

            conditionalOnBeanWithoutConditionalOnClass.add(getQualifiedName(location) + " [missing: " + StringUtil.join(relevantClasses, ",") + "]");
        }
    }

    /**
     * Flags an element when fewer or more keys resolve than are named. For example, names
     * [a.enabled, b.mode] with only one resolved key give "pkg.Config [a.enabled|b.mode]". The
     * caller adds more entries into the returned list, which is a mutable ArrayList.
     */
    private static List<String> collectConditionalOnProperty(Module module, List<ConditionalOnProperty> conditionalOnPropertyElements) {
        List<String> result = new ArrayList<>();
        for (ConditionalOnProperty element : conditionalOnPropertyElements) {
            List<MetaConfigKey> resolvedKeys = element.getResolvedMetaConfigKeys(module);
            List<String> configKeyNames = element.getMetaConfigKeyNames();
            if (resolvedKeys.size() != configKeyNames.size()) {
                String configKeys = StringUtil.join(configKeyNames, "|");
                result.add(getQualifiedName(element.getPsiElement()) + " [" + configKeys + "]");
            }
        }

        return result;
    }

    /**
     * Falls back to the element's source text when no qualified-name provider handles the element.
     */
    private static @NotNull String getQualifiedName(@NotNull PsiElement psiElement) {
        String name = QualifiedNameProviderUtil.getQualifiedName(psiElement);
        return name != null ? name : psiElement.getText();
    }

    /**
     * Writes two line breaks, a rule of 120 '=' characters, then a newline, so sections are
     * visually separated.
     */
    private static void addSeparator(StringBuilder builder) {
        builder.append("\n\n" + StringUtil.repeat("=", 120)).append("\n");
    }

    /**
     * An empty list prints "title: -/-" and nothing else. Otherwise the header shows the count,
     * then the entries follow in natural string order, indented, with a trailing blank line. For
     * example, ["b","a"] prints "title: (2)", "  a", "  b". The sorting works on a copy, so the
     * caller's list keeps its order.
     */
    private static void dumpSortedList(StringBuilder builder, String title, List<String> entries) {
        boolean noEntries = entries.isEmpty();
        builder.append(title).append(": ").append(noEntries ? "-/-" : "(" + entries.size() + ")").append("\n");
        if (noEntries) {
            return;
        }

        List<String> sorted = new ArrayList<>(entries);
        Collections.sort(sorted);

        for (String entry : sorted) {
            builder.append("  ").append(entry).append("\n");
        }

        builder.append("\n");
    }

    /**
     * Counts matching keys by materializing the matches with findAll and taking the size of that
     * list.
     */
    private static int countKeys(List<? extends MetaConfigKey> keys, Condition<MetaConfigKey> condition) {
        return ContainerUtil.findAll(keys, condition).size();
    }
}

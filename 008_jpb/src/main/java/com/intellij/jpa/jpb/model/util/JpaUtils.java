/*
 * Static helpers for the JPA model code. They detect which frameworks and library versions a
 * project uses, do small string conversions and wrap write commands. Most detection methods ask
 * HProjectUtils.isClassAvailableInLibraries whether a marker class is available for a project,
 * optionally narrowed to a module, and the overloads without a module pass null. The Hibernate
 * version check and the library class lookup run inside a read action. They store results in
 * CachedValuesManager under keys from CacheKeyStore, refreshed when LibraryModificationTracker
 * changes, while the auditing lookup is refreshed on PSI changes. The class holds no state beyond
 * its constants.
 */
package com.intellij.jpa.jpb.model.util;

import com.google.common.base.CaseFormat;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.jpa.jpb.model.backend.config.SpringConfigurationSearch;
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeService;
import com.intellij.jpa.jpb.model.core.CacheKeyStore;
import com.intellij.jpa.jpb.model.core.backend.LibraryModificationTracker;
import com.intellij.jpa.jpb.model.core.util.LibraryUtils;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.extensions.InternalIgnoreDependencyViolation;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LanguageLevelProjectExtension;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.java.LanguageLevel;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.text.SemVer;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@InternalIgnoreDependencyViolation
public final class JpaUtils {


    /**
     * System property read by getPlatformPrefix; when it is unset the prefix defaults to
     * IDEA_PREFIX, so isUltimate treats a missing property as the idea platform.
     */
    public static final String PLATFORM_PREFIX_KEY = "idea.platform.prefix";
    public static final String IDEA_PREFIX = "idea";

    /**
     * Matched as a substring of library names in isKotlinSupport, so any library whose name
     * contains this group id counts as Kotlin support.
     */
    public static final String KOTLIN_ARTIFACT_NAME = "org.jetbrains.kotlin";
    /**
     * Zero-width lookahead before each uppercase letter, so splitting keeps the letters:
     * "firstName" splits into "first" and "Name".
     */
    public static final Pattern CAMEL_CASE_PATTERN = Pattern.compile("(?=\\p{Upper})");
    public static final String PLUGIN_ID = "com.intellij.jpa.jpb.model";
    /**
     * Both group:artifact forms are compared case-insensitively with library coordinates whose
     * version has been cut off in isHibernateVersionPlus.
     */
    public static final String HIBERNATE_DEPENDENCY_NAME = "org.hibernate:hibernate-core";
    public static final String HIBERNATE_NEW_DEPENDENCY_NAME = "org.hibernate.orm:hibernate-core";

    public static @NotNull String decapitalize(@Nullable String value) {
        // Null and "" both give "", so callers never get null; otherwise only the first character
        // is lowered by StringUtil.decapitalize.
        String res = StringUtil.isEmpty(value) ? "" : StringUtil.decapitalize(value);
        return res;
    }

    public static String convertTextToFullHtml(String text) {
        // The regex "\\n" turns each newline into <br>; the text is inserted as is, and a null
        // text throws NullPointerException.
        return "<html><body><div class='content'>" + text.replaceAll("\\n", "<br>") + "</div></body></html>";
    }

    /**
     * Don't do use reg. exp here!!!!!!!!!!!!!
     */
    public static @Nullable String getKeyFromValue(Map<String, String> map, String value) {
        // Linear scan in the map's iteration order that returns the key of the first entry whose
        // value matches under DbIdentifierHelper.compareIdentifier, so with duplicate values the
        // map's order decides which key is returned.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (DbIdentifierHelper.compareIdentifier(value, entry.getValue())) {
                return entry.getKey();
            }
        }

        return null;
    }


    public static <T> T runWriteCommandAction(Project project, @NlsContexts.Command String name,
                                              @NotNull Computable<T> computable) {
        // The computable runs inside a write command carrying the given name, and its result is
        // handed back to the caller.
        return WriteCommandAction.writeCommandAction(project).withName(name).compute(computable::compute);
    }


    public static boolean checkSdk(@NotNull Project project) {
        // True only when a project-level SDK is set; module SDKs are not looked at.
        return ProjectRootManager.getInstance(project).getProjectSdk() != null;
    }

    public static String toString(Object value) {
        // Null maps to "" rather than the "null" that String.valueOf would produce.
        return value == null ? "" : String.valueOf(value);
    }

    public static @Nullable String substringAfterLast(String text, @NotNull String... before) {
        // Separators are tried in the given order, and the text after the last occurrence of the
        // first one found is returned: "a.b$C" with ("$", ".") gives "C". Null comes back when
        // none occurs or none are given.
        for (String s : before) {
            String result = StringUtil.substringAfterLast(text, s);
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    public static boolean containsIgnoreCase(Collection<String> c, String value) {
        for (String s : c) {
            // StringUtils.equalsIgnoreCase is null-safe, so a null value matches a null element.
            if (StringUtils.equalsIgnoreCase(value, s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUltimate() {
        // Requires both the idea platform prefix, or none set, and the ultimate plugin not
        // disabled.
        return IDEA_PREFIX.equals(getPlatformPrefix()) && !PluginManagerCore.isDisabled(PluginManagerCore.ULTIMATE_PLUGIN_ID);
    }

    private static @NotNull String getPlatformPrefix() {
        return System.getProperty(PLATFORM_PREFIX_KEY, IDEA_PREFIX);
    }

    public static boolean isJpaProject(Project project, @Nullable com.intellij.openapi.module.Module module) {
        // Delegates entirely to DependenciesUtils, and a null module is allowed.
        return DependenciesUtils.INSTANCE.isJpaProject(project, module);
    }

    public static boolean isJakartaProject(Project project, com.intellij.openapi.module.Module module) {
        // Decision order: no jakarta Entity gives false; jakarta without javax gives true; when
        // both are present the result is true unless the Micronaut runtime class is also
        // available.
        if (!HProjectUtils.isClassAvailableInLibraries(project, module, "jakarta.persistence." + JpaEntityAnnotation.Entity)) {
            return false;
        }
        if (!HProjectUtils.isClassAvailableInLibraries(project, module, "javax.persistence." + JpaEntityAnnotation.Entity)) {
            return true;
        }
        return !HProjectUtils.isClassAvailableInLibraries(project, module, "io.micronaut.runtime.Micronaut");
    }

    public static boolean isJacksonProject(Project project, com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "com.fasterxml.jackson.annotation.JsonIgnoreProperties");
    }

    public static boolean isJakarta3_1Project(Project project) {
        // A UUID constant in GenerationType is the marker for the 3.1 API; the class comes from
        // the cached getLibraryClassInAllScope, so an absent class gives false.
        PsiClass clazz = getLibraryClassInAllScope(project, "jakarta.persistence.GenerationType");
        PsiField[] fields = clazz != null ? clazz.getFields() : null;
        return fields != null && ContainerUtil.exists(fields, f -> f.getName().equals("UUID"));
    }

    public static boolean isSpringBootProject(Project project) {
        // Passing a null module widens the check to the whole project.
        return isSpringBootProject(project, null);
    }

    public static boolean isSpringBootProject(Project project, @Nullable com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "org.springframework.boot.autoconfigure.SpringBootApplication");
    }

    /**
     * @deprecated Use {@link #isHibernateProject(Project, Module)} with the module.
     *
     * @see #isHibernateProject(Project, Module)
     */
    @Deprecated
    public static boolean isHibernateProject(Project project) {
        return isHibernateProject(project, null);
    }

    public static boolean isHibernateProject(Project project, com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "org.hibernate.jpa.HibernatePersistenceProvider");
    }

    /**
     * @deprecated Use {@link #isHibernate6Project(Project, Module)} with the module.
     */
    @ApiStatus.Internal
    @Deprecated
    public static boolean isHibernate6Project(Project project) {
        return isHibernate6Project(project, null);
    }


    /**
     * Checks whether "org.hibernate.annotations.JdbcTypeCode" is available in the libraries.
     */
    public static boolean isHibernate6Project(Project project, com.intellij.openapi.module.Module module) {
        // Unlike the sibling checks, this one is wrapped in ReadAction.compute, so it can be
        // called from outside a read action.
        return ReadAction.compute(() -> HProjectUtils.isClassAvailableInLibraries(project, module, "org.hibernate.annotations.JdbcTypeCode"));
    }

    /**
     * Checks if the Hibernate version is at least 6.1
     */
    public static boolean isHibernate_6_1_Project(@NotNull Project project) {
        return isHibernateVersionPlus(project, 6, 1);
    }

    /**
     * Checks if the Hibernate version is at least 6.2
     */
    public static boolean isHibernate_6_2_Project(@NotNull Project project) {
        return isHibernateVersionPlus(project, 6, 2);
    }

    /**
     * Checks if the Hibernate version is at least 5.6
     */
    public static boolean isHibernate_5_6_Plus(@NotNull Project project) {
        return isHibernateVersionPlus(project, 5, 6);
    }

    /**
     * The cached Boolean is compared with Boolean.TRUE, so a null cache result reads as false.
     */
    private static boolean isHibernateVersionPlus(@NotNull Project project, int baseMajor, int baseMinor) {
        //noinspection ConstantConditions: Use false check instead of 'null' check. [NotNullValueObtainedNullably]
        return ReadAction.compute(() -> {
            // The key name carries the threshold, e.g. "isHibernate_6_1_Plus", so each version
            // threshold gets its own cached value per project.
            Key<CachedValue<Boolean>> hibernateKey = CacheKeyStore.getInstance(project).getKey("isHibernate_" + baseMajor + "_" + baseMinor + "_Plus");
            return CachedValuesManager.getManager(project).getCachedValue(project, hibernateKey, () -> {
                Library[] libraries = LibraryTablesRegistrar.getInstance().getLibraryTable(project).getLibraries();
                // for the case when there are no connected external libraries
                if (libraries.length == 0) {
                    // False is cached with EVER_CHANGED here, so it is recomputed on the next call
                    // rather than kept until libraries change.
                    return CachedValueProvider.Result.create(false, ModificationTracker.EVER_CHANGED);
                }

                // an unparsable hibernate-core version, or no hibernate-core at all, counts as a match
                boolean result = true;
                for (Library library : libraries) {
                    // Coordinates are expected as group:artifact:version; empty text or any other
                    // part count is skipped.
                    String coordinatesText = LibraryUtils.extractCoordinates(library);
                    if (StringUtil.isEmpty(coordinatesText)) {
                        continue;
                    }
                    String[] coordinatesSplit = coordinatesText.split(":");
                    if (coordinatesSplit.length != 3) {
                        continue;
                    }
                    String coordinates = coordinatesSplit[0] + ":" + coordinatesSplit[1]; // cut off version
                    // The first library matching either Hibernate coordinate decides the result
                    // and ends the loop; later matches are ignored.
                    if (HIBERNATE_DEPENDENCY_NAME.equalsIgnoreCase(coordinates) || HIBERNATE_NEW_DEPENDENCY_NAME.equalsIgnoreCase(coordinates)) {
                        String versionText = coordinatesSplit[2]; // only version.
                        SemVer version = parseSemVerFromText(versionText);
                        // With base 6.1, "6.2.7.Final" parses to 6.2: same major and minor 2 >= 1,
                        // so true. "5.6.15.Final" has major 5 < 6, so false. An unparsable version
                        // gives null, so true.
                        result = version == null || version.getMajor() > baseMajor || (version.getMajor() == baseMajor && version.getMinor() >= baseMinor);
                        break;
                    }
                }

                // Kept until LibraryModificationTracker reports a library change.
                return CachedValueProvider.Result.create(result, LibraryModificationTracker.getInstance(project));
            }, false);
        }) == Boolean.TRUE;
    }

    /**
     * Parses the major and minor parts of a version like "6.X.Y.Final"; the patch part is always 0.
     *
     * @param version version string like "6.X.Y.Final"
     * @return parsed SemVer or null If no version found
     */
    public static @Nullable SemVer parseSemVerFromText(@Nullable String version) {
        if (version != null) {
            // At least two dots are needed: "6.2" has one and gives null, "6.2.7.Final" gives
            // major 6 and minor 2, and "6.x.1" fails parseInt (-1) and gives null.
            int firstDotIdx = version.indexOf('.');
            if (firstDotIdx >= 0 ) {
                int secondDotIdx = version.indexOf('.', firstDotIdx + 1);
                if (secondDotIdx >= 0) {
                    int major = StringUtil.parseInt(version.substring(0, firstDotIdx), -1);
                    int minor = StringUtil.parseInt(version.substring(firstDotIdx + 1, secondDotIdx), -1);
                    if (major >= 0 && minor >= 0) {
                        // The whole input string is kept as the SemVer's raw text.
                        return new SemVer(version, major, minor, 0, null);
                    }
                }
            }
        }

        return null;
    }

    /**
     * @deprecated Use {@link #isHibernateEnversProject(Project, Module)} with the module.
     */
    @Deprecated
    public static boolean isHibernateEnversProject(Project project) {
        // Same as the module overload called with a null module.
        return HProjectUtils.isClassAvailableInLibraries(project, null, "org.hibernate.envers.Audited");
    }

    public static boolean isHibernateEnversProject(Project project, com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "org.hibernate.envers.Audited");
    }

    public static boolean isEclipseLinkProject(Project project) {
        // Project-wide check only, with no module overload.
        return HProjectUtils.isClassAvailableInLibraries(project, null, "org.eclipse.persistence.jpa.PersistenceProvider");
    }

    public static boolean isSpringDataJpaProject(Project project) {
        return isSpringDataJpaProject(project, null);
    }

    public static boolean isSpringDataJpaProject(Project project, @Nullable com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "org.springframework.data.jpa.repository.JpaRepository");
    }

    public static boolean isSpringDataMongoDbProject(@NotNull Project project, @Nullable com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "org.springframework.data.mongodb.repository.MongoRepository");
    }


    public static boolean isLombokAvailable(PsiElement psiElement) {
        Project project = psiElement.getProject();
        com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
        // The module is found from the element, and a null module widens the lookup to the
        // project.
        return HProjectUtils.isClassAvailableInLibraries(project, module, "lombok.Getter");
    }

    public static boolean isLombokSuperBuilderAvailable(PsiElement psiElement) {
        Project project = psiElement.getProject();
        com.intellij.openapi.module.Module module = ModuleUtilCore.findModuleForPsiElement(psiElement);
        return HProjectUtils.isClassAvailableInLibraries(project, module, "lombok.experimental.SuperBuilder");
    }

    public static boolean isSpringDataProject(Project project, com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "org.springframework.data.repository.Repository");
    }

    /**
     * Please, consider using {@link #isSpringDataProject(Project, Module)} instead.
     */
    public static boolean isSpringDataProject(Project project) {
        return isSpringDataProject(project, null);
    }

    public static boolean isSpringData3Project(Project project) {
        // PageableUtils is the marker class for this check, looked up project-wide.
        return HProjectUtils.isClassAvailableInLibraries(project, null, "org.springframework.data.jpa.support.PageableUtils");
    }

    public static boolean isBlazePersistenceProject(Project project, @Nullable com.intellij.openapi.module.Module module) {
        return HProjectUtils.isClassAvailableInLibraries(project, module, "com.blazebit.persistence.view.EntityView");
    }

    public static boolean hasVladMihalceaHibernateTypes(Project project) {
        // True when any FQN in HibernateCustomTypeService's immutable type list is available in
        // the project's libraries (null module).
        return ContainerUtil.exists(HibernateCustomTypeService.Companion.getIMMUTABLE_TYPES_FQN(), s -> HProjectUtils.isClassAvailableInLibraries(project, null, s));
    }

    /**
     * @return base package of the first available hibernate types class, or null
     */
    public static String getVladMihalceaHibernateTypesBasePackage(Project project) {
        List<String> basePackages = HibernateCustomTypeService.Companion.getBASE_PACKAGES();
        List<String> immutableTypesFqn = HibernateCustomTypeService.Companion.getIMMUTABLE_TYPES_FQN();
        // Takes the first type FQN in list order that is available, then the first base package
        // that is a prefix of it; null when none is available or no base package matches.
        return immutableTypesFqn.stream()
                .filter(cl -> HProjectUtils.isClassAvailableInLibraries(project, null, cl))
                .findFirst()
                .flatMap(v -> basePackages.stream()
                        .filter(v::startsWith)
                        .findFirst()
                )
                .orElse(null);
    }

    public static @Nullable PsiClass getLibraryClassInAllScope(Project project, @NotNull String fqn) {
        // Cached per FQN under the key fqn + "JpaUtils"; a null result is cached too, so a missing
        // class is not searched again until libraries change.
        return ReadAction.compute(() -> {
            //noinspection ConstantConditions:[NotNullValueObtainedNullably]
            Key<CachedValue<PsiClass>> hibernateKey = CacheKeyStore.getInstance(project).getKey(fqn + "JpaUtils");
            return CachedValuesManager.getManager(project).getCachedValue(project, hibernateKey, () -> {
                Library[] libraries = LibraryTablesRegistrar.getInstance().getLibraryTable(project).getLibraries();
                // for the case when there are no connected external libraries
                if (libraries.length == 0) {
                    // With no libraries, null is cached with EVER_CHANGED, so the next call
                    // searches again.
                    return CachedValueProvider.Result.create(null, ModificationTracker.EVER_CHANGED);
                }

                // Alternative resolve lets findClass work while indexes are being built; allScope
                // covers project sources as well as libraries, so a project class with the same
                // FQN can also be returned.
                return DumbService.getInstance(project).computeWithAlternativeResolveEnabled(() -> {
                    PsiClass psiClass = JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project));
                    return CachedValueProvider.Result.create(psiClass, LibraryModificationTracker.getInstance(project));
                });
            }, false);
        });
    }

    public static boolean isKotlinSupport(Project project) {
        // Only library names are checked, not coordinates, and libraries without a name are
        // skipped.
        Library[] libraries = LibraryTablesRegistrar.getInstance().getLibraryTable(project).getLibraries();
        return ContainerUtil.or(libraries, library ->
                library.getName() != null && library.getName().contains(KOTLIN_ARTIFACT_NAME));
    }

    public static boolean isJavaLanguageGreaterOrEqual(Project project, LanguageLevel level) {
        // Uses the project-level language level; module-level overrides are not considered.
        return LanguageLevelProjectExtension.getInstance(project).getLanguageLevel().isAtLeast(level);
    }

    public static String toUnderscore(String value) {
        // Guava conversion from lower camel case, e.g. "firstName" becomes "FIRST_NAME".
        return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, value);
    }

    public static boolean isHibernateOrJakartaValidatorSupport(Project project) {
        // True when any validation library entry from AnnotationHelper.loadValidationLibraryInfo
        // maps to true.
        return ContainerUtil.exists(AnnotationHelper.loadValidationLibraryInfo(project, null).values(), enabled -> enabled);
    }

    public static @NotNull String separateByCamelCase(@NotNull String value) {
        // "firstName" becomes "First Name"; "URLValue" becomes "U R L Value" because each
        // uppercase letter starts a new piece.
        return StreamEx.of(CAMEL_CASE_PATTERN.split(value)).nonNull().map(StringUtil::capitalize).joining(" ");
    }

    @Nullable
    public static String getEnableAuditingFqn(Project project) {
        // Cached per project and recomputed after any PSI modification.
        final CachedValuesManager cacheManager = CachedValuesManager.getManager(project);
        final Key<CachedValue<String>> key =
                CacheKeyStore.getInstance(project).getKey("getEnableAuditingFqn");
        return cacheManager.getCachedValue(project, key, () -> {
            AtomicReference<String> auditingFqn = new AtomicReference<>(null);
            // Only configuration classes in project scope are walked. Returning false stops the
            // walk at the first class with one of the four annotations, and within a class the
            // checks run in a fixed order, so R2DBC wins over JPA when one class has both.
            SpringConfigurationSearch.getInstance(project)
                    .walkConfigurationClasses(
                            GlobalSearchScope.projectScope(project),
                            c -> {
                                if (c.getAnnotation("org.springframework.data.r2dbc.config.EnableR2dbcAuditing") != null) {
                                    auditingFqn.set("org.springframework.data.r2dbc.config.EnableR2dbcAuditing");
                                    return false;
                                } else if (c.getAnnotation("org.springframework.data.jpa.repository.config.EnableJpaAuditing") != null) {
                                    auditingFqn.set("org.springframework.data.jpa.repository.config.EnableJpaAuditing");
                                    return false;
                                } else if (c.getAnnotation("org.springframework.data.mongodb.config.EnableMongoAuditing") != null) {
                                    auditingFqn.set("org.springframework.data.mongodb.config.EnableMongoAuditing");
                                    return false;
                                } else if (c.getAnnotation("org.springframework.data.mongodb.config.EnableReactiveMongoAuditing") != null) {
                                    auditingFqn.set("org.springframework.data.mongodb.config.EnableReactiveMongoAuditing");
                                    return false;
                                }
                                return true;
                            }
                    );

            // Stays null when no configuration class carries any of the four annotations.
            return CachedValueProvider.Result.create(auditingFqn.get(), PsiModificationTracker.MODIFICATION_COUNT);
        }, false);
    }
}

/*
 * Supplies the management context configuration classes that actuator import selectors bring in,
 * as dependent models of a local annotation model. getAutoConfigClasses maps the model's config
 * class to a registration key. It collects the classes registered under that key, keeps those
 * whose conditional-on-class checks pass, and orders them with SpringOrderClassSorter. The
 * resulting dependencies are reported with the IMPORT type.
 */
package com.intellij.spring.boot.model.autoconfigure.actuator;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.autoconfigure.AbstractAutoConfigDependentModelsProvider;
import com.intellij.spring.boot.model.autoconfigure.SpringBootAutoConfigClassFilterService;
import com.intellij.spring.boot.model.autoconfigure.SpringOrderClassSorter;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.spi.SpringBootImportsManager;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependencyType;
import com.intellij.spring.spi.SpringSpiManager;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ManagementContextConfigurationDependentModelsProvider extends AbstractAutoConfigDependentModelsProvider {

    @Override
    protected List<PsiClass> getAutoConfigClasses(@NotNull LocalAnnotationModel localAnnotationModel, @NotNull ConditionalOnEvaluationContext sharedContext) {
        Module module = sharedContext.getModule();

        // A disposed module yields no classes, and the method returns before any SPI or library
        // lookups run.
        if (module.isDisposed()) return Collections.emptyList();
        // The key is null for every config class except the two selector classes, so other local
        // models get no dependent models from this provider.
        final String key = getManagementContextConfigurationClass(localAnnotationModel.getConfig());
        if (key == null) {
            return Collections.emptyList();
        }

        final List<PsiClass> contextConfigs = getAllRegisteredManagementContextConfigurationClasses(module, key);

        // Filtering comes before sorting, so the sorter only orders classes whose
        // conditional-on-class checks pass for this module.
        List<PsiClass> filteredConfigs = SpringBootAutoConfigClassFilterService.getInstance().filterByConditionalOnClass(module, contextConfigs);

        SpringOrderClassSorter sorter = new SpringOrderClassSorter(filteredConfigs);

        return sorter.getSortedConfigs();
    }

    @Nullable
    private static String getManagementContextConfigurationClass(@NotNull PsiClass localModelConfigClass) {
        // Each selector maps to the annotation name in its own package; the web.server selector
        // pairs with the web package annotation.
        if ("org.springframework.boot.actuate.autoconfigure.ManagementContextConfigurationsImportSelector".equals(localModelConfigClass.getQualifiedName())) {
            return "org.springframework.boot.actuate.autoconfigure.ManagementContextConfiguration";
        }
        if ("org.springframework.boot.actuate.autoconfigure.web.server.ManagementContextConfigurationImportSelector".equals(localModelConfigClass.getQualifiedName())) {
            return "org.springframework.boot.actuate.autoconfigure.web.ManagementContextConfiguration";
        }
        return null;
    }

    /**
     * Public and static so the same key-based collection can be used without a provider instance.
     */
    public static List<PsiClass> getAllRegisteredManagementContextConfigurationClasses(Module module, String key) {
        final List<PsiClass> contextConfigs = SpringSpiManager.getInstance(module.getProject()).getClassesListValue(module, key, false);

        // Below 2.7.0 only the SPI registrations count; from 2.7.0 the imports-manager
        // registrations for the same key are appended to that list.
        if (SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_2_7_0)) {
            SpringBootImportsManager importsManager = SpringBootImportsManager.Companion.getInstance();
            contextConfigs.addAll(importsManager.getClasses(module, key, false));
        }

        // A class registered through both sources would otherwise appear twice and be filtered and
        // sorted twice.
        ContainerUtil.removeDuplicates(contextConfigs);

        return contextConfigs;
    }

    @Override
    protected @NotNull LocalModelDependencyType getModelDependencyType() {
        return LocalModelDependencyType.IMPORT;
    }
}

package com.intellij.jpa.jpb.model.core.multilanguage;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import launcher.Plugins;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a language service for an element's language among the
 * `com.intellij.jpa.jpb.model.languageService` extensions (attributes serviceInterface, language,
 * implementationClass); one instance per project and implementation.
 */
public final class LanguageServiceManager {
    public static final ExtensionPointName<LanguageServiceBean> EP_NAME = ExtensionPointName.create("com.intellij.jpa.jpb.model.languageService");

    /**
     * Kept in the project's user data, so instances live and go with the project.
     */
    private static final Key<Map<String, Object>> PROJECT_INSTANCES = Key.create("LanguageServiceManager.instances");

    /**
     * Double-checked, so two threads never install two different maps for one project. The lock is
     * shared by all projects.
     */
    private static Map<String, Object> projectInstances(Project project) {
        Map<String, Object> instances = project.getUserData(PROJECT_INSTANCES);
        if (instances == null) {
            synchronized (PROJECT_INSTANCES) {
                instances = project.getUserData(PROJECT_INSTANCES);
                if (instances == null) {
                    instances = new ConcurrentHashMap<>();
                    project.putUserData(PROJECT_INSTANCES, instances);
                }
            }
        }
        return instances;
    }

    private LanguageServiceManager() {
    }

    @Nullable
    public static <T extends HLanguageService> T getService(PsiElement element, Class<T> serviceClass) {
        return getService(element.getProject(), element.getLanguage(), serviceClass);
    }

    @Nullable
    public static <T extends HLanguageService> T getService(Project project, com.intellij.lang.Language lang, Class<T> serviceClass) {
        // Compared ignoring case, so a registration "java" matches the ID "JAVA".
        String language = lang.getID();
        // The first matching registration wins; later ones for the same interface and language are
        // never used.
        for (LanguageServiceBean bean : EP_NAME.getExtensionList()) {
            if (serviceClass.getName().equals(bean.serviceInterface) && language.equalsIgnoreCase(bean.language)) {
                // Keyed by implementation class name, so an implementation registered for several
                // languages is created once per project.
                Object instance = projectInstances(project).computeIfAbsent(bean.implementationClass,
                        k -> Plugins.instantiate(bean.implementationClass, project));
                // Throws ClassCastException if the registered class does not implement
                // serviceClass.
                return serviceClass.cast(instance);
            }
        }
        return null;
    }

    /** One registered implementation. */
    public static class LanguageServiceBean {
        /**
         * Filled from the extension's XML attributes; all three are compared or used as plain
         * strings.
         */
        public String serviceInterface;
        public String language;
        public String implementationClass;
    }
}

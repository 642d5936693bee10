package com.intellij.jpa.jpb.model.util;

import com.intellij.jpa.jpb.model.core.CacheKeyStore;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import org.jetbrains.annotations.Nullable;

/**
 * Whether a library class is on a module's (or the project's) class path; cached until the code
 * changes. Projects here carry library classes as sources.
 */
public final class HProjectUtils {
    private HProjectUtils() {
    }

    public static boolean isClassAvailableInLibraries(Project project, @Nullable Module module, String fqn) {
        // One cache key per class name, so each name is cached separately.
        Key<CachedValue<Boolean>> key = CacheKeyStore.getInstance(project).getKey("HProjectUtils#available:" + fqn);
        // Cached on the module when there is one, else on the project. A null module searches the
        // whole project.
        return CachedValuesManager.getManager(project).getCachedValue(module != null ? module : project, key, () -> {
            GlobalSearchScope scope = module != null ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module) : GlobalSearchScope.allScope(project);
            boolean found = JavaPsiFacade.getInstance(project).findClass(fqn, scope) != null;
            // The value is dropped whenever the PSI modification count changes, so the search runs
            // again after any code change.
            return CachedValueProvider.Result.create(found, PsiModificationTracker.MODIFICATION_COUNT);
        }, false);
    }
}

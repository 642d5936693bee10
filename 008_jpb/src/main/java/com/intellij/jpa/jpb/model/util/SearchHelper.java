package com.intellij.jpa.jpb.model.util;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import org.jetbrains.annotations.Nullable;

/**
 * Class lookups over the whole project.
 */
public final class SearchHelper {
    private final Project project;

    public SearchHelper(Project project) {
        this.project = project;
    }

    public static SearchHelper getInstance(Project project) {
        // One instance per project, taken from the project's services.
        return project.getService(SearchHelper.class);
    }

    @Nullable
    public PsiClass findClass(String fqn) {
        // allScope covers project sources and libraries. Null when no class has that name.
        return JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project));
    }
}

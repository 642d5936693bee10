package com.intellij.jpa.jpb.model.core.backend;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.util.PsiModificationTracker;

/**
 * Moves when the project's libraries change. Libraries are sources in the project here, so it
 * follows the code's changes.
 */
public final class LibraryModificationTracker implements ModificationTracker {
    private final Project project;

    /**
     * Created by the project service container, one per project.
     */
    public LibraryModificationTracker(Project project) {
        this.project = project;
    }

    public static LibraryModificationTracker getInstance(Project project) {
        return project.getService(LibraryModificationTracker.class);
    }

    @Override
    public long getModificationCount() {
        // The same count as PSI changes, so anything cached against this tracker is also dropped
        // on edits that touch no library.
        return PsiModificationTracker.getInstance(project).getModificationCount();
    }
}

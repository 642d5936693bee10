package com.intellij.jpa.jpb.model.config;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.util.xmlb.XmlSerializerUtil;
import org.jetbrains.annotations.NotNull;

/**
 * The project service that keeps the ProjectState (stored in jpa-model.xml).
 */
@State(name = "JpaPluginProjectConfig", storages = @Storage("jpa-model.xml"))
public final class JpaPluginProjectConfig implements PersistentStateComponent<ProjectState> {
    private final ProjectState state = new ProjectState();

    public static JpaPluginProjectConfig getInstance(Project project) {
        return project.getService(JpaPluginProjectConfig.class);
    }

    /**
     * Returns the service's live state object. Changes made to it are what gets stored.
     */
    public static ProjectState getState(Project project) {
        return getInstance(project).getState();
    }

    @NotNull
    @Override
    public ProjectState getState() {
        return state;
    }

    @Override
    public void loadState(@NotNull ProjectState loaded) {
        // Copies field by field into the existing state, so earlier getState results stay current.
        XmlSerializerUtil.copyBean(loaded, state);
    }
}

package com.intellij.jpa.jpb.model.config;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.util.xmlb.XmlSerializerUtil;
import org.jetbrains.annotations.NotNull;

/**
 * The project service that keeps the naming strategy settings (stored in jpa-naming.xml).
 */
@State(name = "CustomStrategyConfig", storages = @Storage("jpa-naming.xml"))
public final class CustomStrategyConfig implements PersistentStateComponent<CustomStrategyState> {
    /**
     * Final: loadState copies into this object, so the instance never changes.
     */
    private final CustomStrategyState state = new CustomStrategyState();

    public static CustomStrategyConfig getInstance(Project project) {
        return project.getService(CustomStrategyConfig.class);
    }

    @NotNull
    @Override
    public CustomStrategyState getState() {
        return state;
    }

    @Override
    public void loadState(@NotNull CustomStrategyState loaded) {
        // Copies into the existing state rather than replacing it, so objects obtained from
        // getState stay current.
        XmlSerializerUtil.copyBean(loaded, state);
    }
}

package com.intellij.jpa.jpb.model.ui.dialog;

import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The look of the settings gear button of dialogs: a plain button without a filled background.
 */
public class ConfigureButtonUI extends BasicButtonUI {
    /**
     * Each call makes a new instance, so buttons share no UI state.
     */
    public static ComponentUI createUI() {
        return new ConfigureButtonUI();
    }
}

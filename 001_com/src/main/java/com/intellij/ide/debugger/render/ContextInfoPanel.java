package com.intellij.ide.debugger.render;

import com.intellij.ide.actionhelpers.ProjectActions;
import javax.swing.JPanel;

public class ContextInfoPanel extends JPanel {
    private final ProjectActions projectActions;
    private final long l2;

    public ContextInfoPanel(ProjectActions projectActions, long l2) {
        this.projectActions = projectActions;
        this.l2 = l2;
    }
}

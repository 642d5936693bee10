package com.intellij.ide.debugger.render;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public class SeparatedPanel extends JPanel {
    private final PluginListCellRenderer pluginListCellRenderer;
    private final BorderLayout borderLayout;

    public SeparatedPanel(PluginListCellRenderer pluginListCellRenderer, BorderLayout borderLayout) {
        this.pluginListCellRenderer = pluginListCellRenderer;
        this.borderLayout = borderLayout;
    }
}

package com.intellij.ide.debugger.render;

import com.intellij.ide.consent.ComponentHost;
import javax.swing.JPanel;

public class ConsentBadge extends JPanel {
    private final long badgeKey;
    private final ComponentHost componentHost;

    public ConsentBadge(long badgeKey, ComponentHost componentHost) {
        this.badgeKey = badgeKey;
        this.componentHost = componentHost;
    }
}

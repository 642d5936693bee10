package com.intellij.ide.debugger.render.banners;

import javax.swing.JPanel;

/** The action row of the licence dialog. */
public class ActionPanel extends JPanel {
}

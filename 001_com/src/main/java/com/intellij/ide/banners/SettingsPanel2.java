package com.intellij.ide.banners;

import javax.swing.JPanel;

/** The panel that holds the options of the licence dialog. */
public class SettingsPanel2 extends JPanel {
}

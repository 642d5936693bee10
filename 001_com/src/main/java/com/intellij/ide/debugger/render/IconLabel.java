package com.intellij.ide.debugger.render;

import javax.swing.JLabel;

/** A label with an icon that can change. */
public class IconLabel extends JLabel {
}

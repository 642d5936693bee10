package com.intellij.ide.banners;

import javax.swing.JPanel;

/** A card of the settings banner. */
public class PropertyCard extends JPanel {
}

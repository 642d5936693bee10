package com.intellij.jpa.jpb.model.ui

import net.miginfocom.layout.AC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout

/**
 * The MigLayout the plug-in's forms use.
 */
class StudioMigLayout(layoutConstraints: LC, colConstraints: AC, rowConstraints: AC) : MigLayout(layoutConstraints, colConstraints, rowConstraints)

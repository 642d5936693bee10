package com.intellij.jpa.jpb.model.orm.toolwindow.structure

import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * The panel of the "ORM" tool window.
 */
class OrmStructurePanel(val project: Project) : JPanel(BorderLayout())

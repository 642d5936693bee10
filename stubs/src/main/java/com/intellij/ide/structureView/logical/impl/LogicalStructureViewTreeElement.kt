// Stand-in for the host platform: an element of the logical structure view and the model it shows.
package com.intellij.ide.structureView.logical.impl

import com.intellij.ide.structureView.StructureViewTreeElement

interface LogicalStructureViewTreeElement : StructureViewTreeElement {
    val logicalAssembledModel: LogicalModel
    val isHasNoOwnLogicalModel: Boolean

    /** The model of one node. */
    interface LogicalModel {
        val model: Any?
    }
}

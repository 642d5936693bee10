package com.intellij.jpa.jpb.model.ui.structure

import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import com.intellij.util.messages.Topic

/**
 * Asks the plug-in's structure views to update (message bus topic).
 */
interface StructureViewUpdateTrigger {
    /**
     * Listeners receive the file events that caused the update.
     */
    fun update(events: List<VFileEvent>)

    fun updateWithCallback(callback: () -> Unit)

    companion object {
        // JvmField lets Java callers read TOPIC as a plain static field.
        @JvmField
        val TOPIC: Topic<StructureViewUpdateTrigger> = Topic.create("JPA structure view update", StructureViewUpdateTrigger::class.java)
    }
}

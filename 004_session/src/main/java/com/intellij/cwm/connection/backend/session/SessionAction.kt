package com.intellij.cwm.connection.backend.session

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.common.actions.CWMBaseAction
import com.intellij.ide.indirection.runtime.MemberLookup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import java.lang.reflect.InvocationTargetException

class SessionAction : AnAction(), CWMBaseAction, DumbAware {
    override fun update(e: AnActionEvent) {
        e.presentation.isEnabledAndVisible = CodeWithMeAvailabilityService.isAvailable()
    }

    override fun actionPerformed(e: AnActionEvent) {
        val methodId = 119672277993071
        val xx = methodId xor 0x3323c925486fL
        val callsiteId = (xx ushr 32).toInt()
        val dynamicReceiverId = (xx shl 32) ushr 32
        val receiver = MemberLookup.resolveField(-8716458730788009580, methodId).get(null)
        val args = MemberLookup.packArguments(callsiteId, null, dynamicReceiverId)
        val method = MemberLookup.resolveMethod(-8669423328505389997, methodId)
        try {
            method.invoke(receiver, *args)
        }
        catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.BGT
    }

}

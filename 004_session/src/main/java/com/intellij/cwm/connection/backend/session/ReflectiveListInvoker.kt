package com.intellij.cwm.connection.backend.session

import com.intellij.ide.indirection.runtime.MemberLookup
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectiveListInvoker {
    fun invokeListMethod(callsiteId: Int, dynamicReceiverId: Long): List<*> {
        // High 32 bits carry the call-site id, low 32 bits the lower half of the receiver id
        val methodId = ((callsiteId.toLong() shl 32) or ((dynamicReceiverId shl 32) ushr 32))
        val methodArgs = MemberLookup.emptyArguments()
        val method: Method = MemberLookup.resolveMethod(-805723535102838454, methodId)
        try {
            return method.invoke(null, *methodArgs) as List<*>
        }
        catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

}

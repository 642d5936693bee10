package com.intellij.cwm.connection.backend.session

import com.intellij.ide.indirection.runtime.MemberLookup
import com.intellij.openapi.diagnostic.Logger

object LoggerHolder {
    private val logger: Logger = Logger.getInstance(SessionLogOwner::class.java)

    val log: Logger
        get() {
            return MemberLookup.resolveField(-4303200539797933898, 129402425886592.toLong()).get(null) as Logger
        }
}

// Stand-in for the host platform: the protocol of a frontend's session with the backend (one in-process protocol per session).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.concurrent.ConcurrentHashMap

private val protocols = ConcurrentHashMap<String, IProtocol>()

val ClientAppSession.protocol: IProtocol get() = protocols.computeIfAbsent(clientId.value) { Protocol("session $it") }

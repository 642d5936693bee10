// Stand-in for the host platform: the protocol model by which the backend uses the frontend's ssh-agent.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The process on the backend that asks for the agent. */
data class SshRequesterProcessInfo(val pid: Long, val executable: String, val processTree: String?, val fullCommandLine: String)

data class SshIdentitiesRequest(val requesterProcess: SshRequesterProcessInfo)

class SshSignRequest(val requesterProcess: SshRequesterProcessInfo, val keyBlob: ByteArray, val data: ByteArray, val flags: Int)

class SshIdentity(val blob: ByteArray, val comment: String)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

class SshAgentProxyModel {
  val enabled: Property<Boolean> = Property(false)
  val requestIdentities: RdCall<SshIdentitiesRequest, List<SshIdentity>> = RdCall("requestIdentities")
  val signRequest: RdCall<SshSignRequest, SignRequestResult> = RdCall("signRequest")
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }

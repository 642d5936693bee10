package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.ssh.AgentSocketConnector
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentitiesRequest
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SshSignRequest
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** Lends an agent, reached through [proxy], to the backend. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(request: SshIdentitiesRequest): List<SshIdentity> =
    proxy.identities.map { SshIdentity(it.blob, String(it.comment)) }

  override fun sign(request: SshSignRequest): SignRequestResult =
    proxy.sign(request.keyBlob, request.data)?.let { SuccessSignRequestResult(it) } ?: FailureSignRequestResult()
}

/** Finds the folder of the ssh-agent and ssh-add programs (on Windows, those of MSYS). */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    val name = if (System.getProperty("os.name").startsWith("Windows")) "ssh-agent.exe" else "ssh-agent"
    return System.getenv("PATH").orEmpty().split(File.pathSeparator).map { Path.of(it) }.firstOrNull { Files.isExecutable(it.resolve(name)) }
           ?: Path.of("/usr/bin")
  }
}

/** Environment for ssh-add to ask the user for a key's passphrase. */
class AskPassSupport(val environment: Map<String, String>)

/** An ssh-agent of the IDE's own (not the user's), started on a private socket from [agentDirectory]; it holds the keys added to it. */
class IsolatedSshAgentConnector private constructor(private val askPass: AskPassSupport?, private val agentDirectory: () -> File) : Connector {
  private val socket: Path by lazy {
    val socket = Files.createTempDirectory("isolated-agent").resolve("agent.sock")
    val agent = ProcessBuilder(File(agentDirectory(), "ssh-agent").path, "-a", socket.toString()).redirectErrorStream(true).start()
    val pid = Regex("SSH_AGENT_PID=(\\d+)").find(agent.inputStream.bufferedReader().readText())?.groupValues?.get(1)
    agent.waitFor()
    // the agent runs on its own: it and its folder, with the keys it holds, go when the IDE exits
    Runtime.getRuntime().addShutdownHook(Thread {
      pid?.let { ProcessHandle.of(it.toLong()).ifPresent(ProcessHandle::destroy) }
      socket.parent.toFile().deleteRecursively()
    })
    socket
  }

  private val connector by lazy { AgentSocketConnector(socket) }

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = connector.isAvailable

  override fun query(buffer: Buffer) = connector.query(buffer)

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  private fun sshAdd(argument: String) {
    val process = ProcessBuilder(File(agentDirectory(), "ssh-add").path, argument).redirectErrorStream(true)
    process.environment()["SSH_AUTH_SOCK"] = socket.toString()
    askPass?.environment?.let(process.environment()::putAll)
    val exit = process.start().waitFor()
    check(exit == 0) { "ssh-add $argument failed with exit code $exit" }
  }

  companion object {
    /** The IDE's passphrase prompt for ssh-add (the program named by the setting `ssh.askpass`), or null. */
    fun createIdeaAskPassSupport(): AskPassSupport? =
      System.getProperty("ssh.askpass")?.let { AskPassSupport(mapOf("SSH_ASKPASS" to it, "SSH_ASKPASS_REQUIRE" to "force")) }

    fun createConnector(askPass: AskPassSupport?, agentDirectory: () -> File): IsolatedSshAgentConnector = IsolatedSshAgentConnector(askPass, agentDirectory)

    /** Guard read before each agent step; it is always set here, so every step runs. */
    @JvmStatic
    fun guard(): Any? = Unit
  }
}

// Stand-in for the host platform: SSH support: the connector to the user's ssh-agent (its UNIX socket, named by SSH_AUTH_SOCK).
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

/** Talks to an ssh-agent over its UNIX socket: each query writes the request and reads one length-prefixed reply. */
class AgentSocketConnector(private val socket: Path) : Connector {
  override fun getName(): String = "ssh-agent at $socket"

  override fun isAvailable(): Boolean = Files.exists(socket)

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val header = readFully(channel, 4)
        val reply = readFully(channel, ByteBuffer.wrap(header).int)
        if (buffer.buffer.size < reply.size + 4) buffer.buffer = ByteArray(reply.size + 4)
        buffer.reset()
        buffer.putInt(reply.size)
        buffer.putByte(reply)
        buffer.rewind()
        buffer.int
      }
    }
    catch (e: java.io.IOException) {
      throw AgentProxyException(e.toString())
    }
  }

  private fun readFully(channel: SocketChannel, size: Int): ByteArray {
    val target = ByteBuffer.allocate(size)
    while (target.hasRemaining()) if (channel.read(target) < 0) throw java.io.EOFException("ssh-agent closed the connection")
    return target.array()
  }
}

class SshConnectionService {
  /** The connector to the user's agent and its description, or null when SSH_AUTH_SOCK names no socket. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.let { Path.of(it) }?.takeIf { Files.exists(it) }?.let { AgentSocketConnector(it) to "SSH_AUTH_SOCK=$it" }
  }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic
    fun getInstance(): SshConnectionService = instance
  }
}

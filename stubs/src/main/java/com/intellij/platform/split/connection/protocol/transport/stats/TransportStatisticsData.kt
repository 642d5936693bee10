// Stand-in for the host platform: bytes and messages sent and received.
package com.intellij.platform.split.connection.protocol.transport.stats

import java.util.concurrent.atomic.AtomicLong

class TransportStatisticsData {
  val bytesSent: AtomicLong = AtomicLong()
  val bytesReceived: AtomicLong = AtomicLong()
}

// Stand-in for the host platform: the protocol model of a frontend's connection; [disconnected] fires when the host side goes away.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

class CodeWithMeConnectionExtModel {
  val disconnected: Signal<Unit> = Signal()
}

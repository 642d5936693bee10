package com.jetbrains.thinclient.connection.exception

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.intellij.platform.split.connection.impl.exception.TerminalConnectionException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode

/** A connection that could not be made; it ends in the terminal state of [code]. */
open class UnableToConnectException(
  val code: ConnectionCode,
  message: String?,
  cause: Throwable? = null,
) : TerminalConnectionException(message, cause) {
  /** The text shown to the user. */
  open val userVisibleMessage: String? get() = message

  /**
   * The terminal state carries the code's exit value and userVisibleMessage, so a subclass
   * overriding that message changes the text the state shows. For example, Declined ends with exit
   * code 8.
   */
  fun toTerminalState(): ConnectionStateKind.Terminated = ConnectionStateKind.Terminated(code.value, userVisibleMessage)

  /** The host's platform prefix names no product the licensing client knows. */
  class UndeterminedProductCodeException(val productInfo: SelfSignedCertificate.ProductInfo) : UnableToConnectException(
    ConnectionCode.UNEXPECTED_ERROR,
    PlatformFrontendSplitBundle.message("connection.error.undetermined.product", productInfo.effectivePlatformPrefix),
  )

  /** The host declined the connection for [reason]. */
  class Declined(val reason: ConnectionDeclineReason) : UnableToConnectException(
    ConnectionCode.CONNECTION_DECLINED,
    PlatformFrontendSplitBundle.message("connection.declined.${reason.name}"),
  )
}

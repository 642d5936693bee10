package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/** An open connection to a host: its data, the host's product, the protocol and the host's certificate. */
data class ProtocolConnectionData(
  val connectionData: CodeWithMeConnectionData,
  val productInfo: SelfSignedCertificate.ProductInfo,
  val protocol: IProtocol,
  val certificate: X509Certificate,
)

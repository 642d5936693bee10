// Stand-in for the host platform: the protocol's models of an embedded browser whose resources the frontend loads.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class RdCefHeader(val name: String, val value: String)

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

data class RdCefFrame(val id: String, val url: String)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** The next chunk of the body, at most the requested number of bytes; a shorter chunk is the last. */
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall("nextDataChunk")

  override fun toString(): String = "RdCefResponse(status=$status, mimeType=$mimeType, length=$length)"
}

class RdCefBrowser(val id: Int) {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall("resourceRequest")
}

package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

/** The request as the protocol carries it to the backend. */
internal fun CefRequest.toModel(): RdCefRequest {
  // A linked map keeps the order the request reports its headers in, with one entry per name.
  val headers = LinkedHashMap<String, String>()
  getHeaderMap(headers)
  return RdCefRequest(url, method, headers.map { RdCefHeader(it.key, it.value) })
}

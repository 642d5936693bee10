// Stand-in for the host platform: suspending rd calls.
package com.jetbrains.rd.framework.util

import com.jetbrains.rd.framework.impl.RdCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <TReq, TRes> RdCall<TReq, TRes>.startSuspending(request: TReq): TRes =
  withContext(Dispatchers.IO) { sync(request) }

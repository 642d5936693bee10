// Stand-in for the host platform: a file of the client's machine as the backend names it.
package com.jetbrains.rdserver.clipboard

data class RemoteFileAddress(val path: String)

fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(replace('\\', '/'))

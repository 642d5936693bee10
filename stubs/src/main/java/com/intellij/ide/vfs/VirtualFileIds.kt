// Stand-in for the host platform: ids by which frontend and backend name the same virtual file over RPC.
package com.intellij.ide.vfs

import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.Serializable

@Serializable
data class VirtualFileId(val id: Int)

private val files = ConcurrentHashMap<VirtualFileId, VirtualFile>()
private val ids = ConcurrentHashMap<VirtualFile, VirtualFileId>()
private val nextId = AtomicInteger()

/** The id of this file, made on first request. */
fun VirtualFile.rpcId(): VirtualFileId = ids.computeIfAbsent(this) { VirtualFileId(nextId.incrementAndGet()).also { id -> files[id] = this } }

/** The file this id names, or null when no file has it. */
fun VirtualFileId.virtualFile(): VirtualFile? = files[this]

// Stand-in for the host platform: coroutines bound to an rd lifetime.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in the background until it ends or the lifetime does. */
fun Lifetime.launchBackground(block: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.Default, block = block)

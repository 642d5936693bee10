// Stand-in for the host platform: a model's text for logs.
package com.jetbrains.rd.util.string

/**
 * This stub only returns toString(); the rd library prints models through its pretty printer.
 */
fun Any?.printToString(): String = toString()

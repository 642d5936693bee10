package com.intellij.ide.connection.bridge

/** The handler a session block is run on; its methods are reached through numeric ids only. */
interface ConnectionHandler

package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.rd.framework.IProtocol

/** The protocol of the connection this frontend project was opened over. */
val PROTOCOL_KEY: Key<IProtocol> = Key.create("thinclient.protocol")

/**
 * Throws IllegalStateException when the key was never set on this project.
 */
fun Project.getProtocol(): IProtocol =
  (this as UserDataHolder).getUserData(PROTOCOL_KEY) ?: throw IllegalStateException("project $name has no connection to a host")

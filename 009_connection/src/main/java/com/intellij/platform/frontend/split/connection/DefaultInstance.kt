/*
 * Declares a stateless singleton ConnectionState visible only inside this file.
 */
package com.intellij.platform.frontend.split.connection

private object DefaultInstance : ConnectionState

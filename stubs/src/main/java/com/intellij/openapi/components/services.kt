// Stand-in for the host platform: Kotlin shortcuts for services.
package com.intellij.openapi.components

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)

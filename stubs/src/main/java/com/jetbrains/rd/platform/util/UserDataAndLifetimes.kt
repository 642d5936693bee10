// Stand-in for the host platform: user-data properties and the lifetime of a project.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the receiver's user data under a key named after the property. */
fun <T> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private val keys = HashMap<String, Key<T>>()

  private fun key(property: KProperty<*>) = synchronized(keys) { keys.getOrPut(property.name) { Key.create(property.name) } }

  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))

  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}

private val PROJECT_LIFETIME = Key.create<LifetimeDefinition>("project.lifetime")

/** The lifetime of the project: it ends when the project is closed. */
fun Project.getLifetime(): Lifetime {
  val holder = this as UserDataHolder
  synchronized(holder) {
    // Nothing here ends this lifetime, while the platform ends it when the project closes.
    return holder.getUserData(PROJECT_LIFETIME) ?: LifetimeDefinition().also { holder.putUserData(PROJECT_LIFETIME, it) }
  }
}

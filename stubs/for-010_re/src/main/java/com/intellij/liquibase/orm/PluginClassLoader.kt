// Stand-in for the host platform: runs migration-library code with the plug-in's class loader as the context loader.
@file:JvmName("PluginClassLoaderKt")
package com.intellij.liquibase.orm

/** Runs the block with liquibase's class loader as the thread's context class loader, then restores the previous one. */
fun <T> runWithPluginClassLoader(block: () -> T): T {
  val thread = Thread.currentThread()
  val previous = thread.contextClassLoader
  thread.contextClassLoader = liquibase.structure.core.Relation::class.java.classLoader
  try {
    return block()
  } finally {
    thread.contextClassLoader = previous
  }
}

/*
 * Immutable record holding an A<?> named v and a v named Z.
 */
package com.intellij.ide.v.Z.v;

import com.intellij.store.entry.v;

record O(com.intellij.ide.v.A<?> v, v Z) {}

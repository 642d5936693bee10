package com.jetbrains.thinclient.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Component

/** Makes the frontend's own component for a local-component model placed in a remote panel. */
interface LuxFrontendLocalComponentBinder {
  fun accept(model: LxLocalComponent): Boolean

  fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): Component

  companion object {
    /**
     * Implementations register under this extension point name in their plugin descriptor.
     */
    val EP_NAME: ExtensionPointName<LuxFrontendLocalComponentBinder> = ExtensionPointName.create("com.jetbrains.thinclient.luxLocalComponentBinder")
  }
}

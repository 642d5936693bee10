package com.jetbrains.thinclient.unattendedHost

import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.ide.model.LxIntRect
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration

/** Reports the frontend's font metrics to an unattended host, so that the host lays text out as the frontend paints it. */
internal interface ThinClientFontMetricsReporterBase {
  /**
   * Called once per session; reporting is bound to [lifetime].
   */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** The frontend had to scale text the host laid out: the host's metrics for this font are off. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}

/** The frontend's side of an unattended host: the remote-control session while one runs. */
internal class ThinClientUnattendedHostControlHost {
  /**
   * Null while no session runs; observers see each session begin and end.
   */
  val session: Property<ThinClientUnattendedHostSession?> = Property(null)

  companion object {
    // Java callers reach the service without going through Companion.
    @JvmStatic
    fun getInstance(): ThinClientUnattendedHostControlHost = application.getService(ThinClientUnattendedHostControlHost::class.java)
  }
}

/** A remote-control session with the reporter of its font metrics. */
internal class ThinClientUnattendedHostSession(val remoteSession: RemoteControlSession, private val reporter: ThinClientFontMetricsReporterBase) {
  /**
   * Passes its own remote session, so the reporter keeps no session of its own.
   */
  fun onMisSizedTextRendering(g: Graphics2D) = reporter.onMisSizedTextRendering(remoteSession, g)
}

/** The graphics configuration as the protocol carries it: its scale and screen bounds. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfiguration =
  LxGraphicsConfiguration(defaultTransform.scaleX, bounds.let { LxIntRect(it.x, it.y, it.width, it.height) })

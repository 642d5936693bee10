// Stand-in for the host platform: the protocol's remote-control session of an unattended host and its font-metrics models.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.LxTextAntiAliasing
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { UI, Editor, Monospaced }

data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  private val scale: Float,
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
) {
  val monitorScale: Double get() = scale.toDouble()
}

/** The advances of the ASCII characters, of a CJK ideograph and of a Hangul syllable. */
class CharacterAdvances(val ascii: FloatArray, val cjk: Float, val korean: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

class RemoteTextRenderingProperties(
  val uiAntiAliasing: LxTextAntiAliasing,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: LxTextAntiAliasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

class RemoteControlSession {
  val textRenderingProperties: OptProperty<RemoteTextRenderingProperties> = OptProperty()
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}

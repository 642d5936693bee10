// Stand-in for the host platform: the protocol's remote-painting (lux) models: panels, their graphics and drawing commands.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxColor(val argb: Int)

data class LxPoint(val x: Double, val y: Double)

data class LxRect(val x: Double, val y: Double, val width: Double, val height: Double)

data class LxIntRect(val x: Int, val y: Int, val width: Int, val height: Int)

data class LxSize(val width: Int, val height: Int)

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)

/** An affine transform by its six matrix entries. */
data class LxTransform(val m00: Double, val m10: Double, val m01: Double, val m11: Double, val m02: Double, val m12: Double)

/** A path: segment types as in PathIterator, with their coordinates. */
class LxShape(val windingRule: Int, val segmentTypes: IntArray, val coordinates: DoubleArray)

data class LxFont(val name: String, val style: Int, val size: Float)

class LxStroke(val width: Float, val cap: Int, val join: Int, val miterLimit: Float, val dash: FloatArray?, val dashPhase: Float)

/** An image the backend sent, by its id in the frontend's image cache. */
data class LxImage(val id: Long, val width: Int, val height: Int)

enum class LxTextAntiAliasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }

data class LxGraphicsConfiguration(val scale: Double, val bounds: LxIntRect)

sealed class LxPaint

data class LxColorPaint(val color: LxColor) : LxPaint()

class LxGradientPaint(val point1: LxPoint, val color1: LxColor, val point2: LxPoint, val color2: LxColor, val isCyclic: Boolean) : LxPaint()

class LxRadialGradientPaint(val centerPoint: LxPoint, val radius: Float, val focusPoint: LxPoint, val fractions: FloatArray, val colors: List<LxColor>,
                            val cycleMode: Int, val colorSpace: Int, val transform: LxTransform) : LxPaint()

class LxLinearGradientPaint(val startPoint: LxPoint, val endPoint: LxPoint, val fractions: FloatArray, val colors: List<LxColor>,
                            val cycleMode: Int, val colorSpace: Int, val transform: LxTransform) : LxPaint()

class LxTexturePaint(val image: LxImage, val anchor: LxRect) : LxPaint()

sealed class LxStateChange

class LxTransformStateChange(val transform: LxTransform) : LxStateChange()

class LxClipStateChange(val shape: LxShape?) : LxStateChange()

class LxBackgroundColorStateChange(val color: LxColor) : LxStateChange()

class LxPaintStateChange(val paint: LxPaint) : LxStateChange()

class LxStrokeStateChange(val strokeShape: LxStroke) : LxStateChange()

/** An AlphaComposite rule and alpha, or XOR painting with [xorColor]. */
class LxCompositeStateChange(val rule: Int, val alpha: Float, val xorColor: LxColor?) : LxStateChange()

class LxFontStateChange(val font: LxFont) : LxStateChange()

class LxAliasingStateChange(val fractionalMetrics: Boolean, val textAliasing: LxTextAntiAliasing) : LxStateChange()

sealed class LxDrawCommand

class LxDrawShapeCommand(val shape: LxShape) : LxDrawCommand()

class LxFillShapeCommand(val shape: LxShape) : LxDrawCommand()

class LxDrawImageCommand(val image: LxImage, val transform: LxTransform, val dst: LxIntRect) : LxDrawCommand()

class LxDrawTextCommand(val text: String, val x: Float, val y: Float, val width: Float, val height: Float) : LxDrawCommand()

sealed class LxDrawGlyphCommand : LxDrawCommand()

class LxDrawGlyphShapeCommand(val shape: LxShape) : LxDrawGlyphCommand()

class LxDrawGlyphTextCommand(val text: String, val font: LxFont, val x: Float, val y: Float, val isRtl: Boolean) : LxDrawGlyphCommand()

class LxCopyAreaCommand(val source: LxIntRect, val dx: Int, val dy: Int) : LxDrawCommand()

object LxClearStateCommand : LxDrawCommand()

/** One drawing step: state changes, then a command. */
class LxDrawOperation(val stateChanges: List<LxStateChange>, val command: LxDrawCommand)

class LxGraphics {
  val drawOperations: Signal<List<LxDrawOperation>> = Signal()
}

enum class LuxLayoutSource { Frontend, Backend }

/** A component of the frontend's own placed in a remote panel. */
open class LxLocalComponent(val location: String) {
  val bounds: OptProperty<LxIntRect> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
}

/** A panel the backend paints into. */
open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val graphics: LxGraphics = LxGraphics()
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val localComponents: ViewableMap<String, LxLocalComponent> = ViewableMap()
  val requestRepaint: RdCall<Unit, Unit> = RdCall("requestRepaint")

  override fun toString(): String = "${javaClass.simpleName}($location)"
}

class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

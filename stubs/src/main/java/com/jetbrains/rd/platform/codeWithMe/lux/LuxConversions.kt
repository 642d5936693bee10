// Stand-in for the host platform: conversions between the lux protocol models and AWT.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCompositeStateChange
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxFont
import com.jetbrains.rd.ide.model.LxIntRect
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxShape
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.ide.model.LxStroke
import com.jetbrains.rd.ide.model.LxTextAntiAliasing
import com.jetbrains.rd.ide.model.LxTransform
import com.jetbrains.rd.platform.colors.toColor
import java.awt.AlphaComposite
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Composite
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.Point
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.Shape
import java.awt.geom.AffineTransform
import java.awt.geom.Path2D
import java.awt.geom.PathIterator
import java.awt.geom.Point2D

/** Marks XOR painting with [color] (AWT has no composite for it). */
class XorCompositeStub(val color: Color) : Composite {
  override fun createContext(srcColorModel: java.awt.image.ColorModel?, dstColorModel: java.awt.image.ColorModel?, hints: RenderingHints?) =
    AlphaComposite.SrcOver.createContext(srcColorModel, dstColorModel, hints)
}

object LuxTransform {
  fun transformShape(shape: Shape?, transform: AffineTransform): Shape? = shape?.let { transform.createTransformedShape(it) }
}

fun fromLx(size: LxSize): Dimension = Dimension(size.width, size.height)

fun fromLx(cursor: LxCursor): Cursor = Cursor.getPredefinedCursor(cursor.type)

fun fromLx(rect: LxIntRect): Rectangle = Rectangle(rect.x, rect.y, rect.width, rect.height)

@JvmName("rectFromLx")
fun LxIntRect.fromLx(): Rectangle = fromLx(this)

fun LxTransform.fromLx(): AffineTransform = AffineTransform(m00, m10, m01, m11, m02, m12)

fun LxFont.fromLx(): Font = Font(name, style, 1).deriveFont(size)

fun LxStroke.fromLx(): Any = BasicStroke(width, cap, join, miterLimit, dash, dashPhase)

fun LxCompositeStateChange.fromLx(): Composite =
  xorColor?.let { XorCompositeStub(it.toColor()) } ?: AlphaComposite.getInstance(rule, alpha)

fun LxShape.fromLx(): Shape {
  val path = Path2D.Double(windingRule)
  var c = 0
  for (type in segmentTypes) {
    when (type) {
      PathIterator.SEG_MOVETO -> path.moveTo(coordinates[c++], coordinates[c++])
      PathIterator.SEG_LINETO -> path.lineTo(coordinates[c++], coordinates[c++])
      PathIterator.SEG_QUADTO -> path.quadTo(coordinates[c++], coordinates[c++], coordinates[c++], coordinates[c++])
      PathIterator.SEG_CUBICTO -> path.curveTo(coordinates[c++], coordinates[c++], coordinates[c++], coordinates[c++], coordinates[c++], coordinates[c++])
      PathIterator.SEG_CLOSE -> path.closePath()
    }
  }
  return path
}

fun LxPoint.fromLxDouble(): Point2D = Point2D.Double(x, y)

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Point.toLx(): LxPoint = LxPoint(x.toDouble(), y.toDouble())

fun fractionalMetricsAwtHint(enabled: Boolean): Any =
  if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF

@JvmName("fractionalMetricsAwtHintOf")
fun Boolean.fractionalMetricsAwtHint(): Any = fractionalMetricsAwtHint(this)

fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

private val antiAliasingHints = mapOf(
  LxTextAntiAliasing.Default to RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
  LxTextAntiAliasing.Off to RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
  LxTextAntiAliasing.On to RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
  LxTextAntiAliasing.Gasp to RenderingHints.VALUE_TEXT_ANTIALIAS_GASP,
  LxTextAntiAliasing.LcdHrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB,
  LxTextAntiAliasing.LcdHbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  LxTextAntiAliasing.LcdVrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB,
  LxTextAntiAliasing.LcdVbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR,
)

fun LxTextAntiAliasing.toAwtHint(): Any = antiAliasingHints.getValue(this)

fun Any?.textAntiAliasingHintToLx(): LxTextAntiAliasing =
  antiAliasingHints.entries.firstOrNull { it.value == this }?.key ?: LxTextAntiAliasing.Default

/** Whether frontend and host share the metrics of [c]: they exchange them for ASCII only. */
fun metricsAreSyncedFor(c: Char): Boolean = c.code < 128

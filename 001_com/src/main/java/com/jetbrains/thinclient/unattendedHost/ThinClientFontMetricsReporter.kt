/*
 * Reports font rendering data to a remote control session: per-character advance widths for UI,
 * editor and monospaced fonts, for each distinct monitor scale and each relevant antialiasing and
 * fractional-metrics hint. initialize wires display, look-and-feel, color-scheme and registry
 * listeners to updateFontMetrics, which, when a registry flag is set, rebuilds the full
 * RemoteTextRenderingProperties and records their keys in sentMetricsKeys. onMisSizedTextRendering
 * queues keys for fonts painted under an unreported state, and a single invokeLater flush passes
 * them to sendMetricsIfNotYet, which measures and fires only keys missing from sentMetricsKeys.
 * Both key sets are plain unsynchronized sets shared by these paths.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

private val logger = logger<ThinClientFontMetricsReporter>()

/**
 * One instance holds the current monitor scale list and the two key sets that decide which metrics
 * the session still lacks.
 */
internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  // Supplies the font metrics and per-code-point advance widths that captureMetrics reads.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  // The cast runs at construction and throws ClassCastException if the local graphics environment
  // is not a SunGraphicsEnvironment.
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  // Sorted, distinct X scale factors of all screens; for example, screens at 2.0, 1.0 and 1.0 give
  // [1.0, 2.0]. A new value triggers a full rebuild through the advise in initialize.
  private val monitorScales = Property<List<Double>>(emptyList())
  // Keys whose metrics the session is known to have. updateFontMetrics replaces it with the full
  // set, and sendMetricsIfNotYet adds to it.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // Keys queued by onMisSizedTextRendering and waiting for the pending flush; it is emptied right
  // after each flush.
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    // toInt keeps only the low 32 bits of the literal; decryptString combines this seed with each
    // id and key to choose and decode table entries.
    val seed = 132951505226026L.toInt()
    // The nested disposable ends with the lifetime, which removes the message bus connection and
    // both registry listeners.
    val disposable = lifetime.createNestedDisposable()
    // Display change notifications are moved onto the EDT before the scales are recomputed.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }
    // Scales are filled before subscribing, so any metrics built from the scale list use real
    // monitor values rather than the empty initial list.
    updateMonitorScales()
    // Each new scale list rebuilds and resends the whole property set for the session.
    monitorScales.advise(lifetime) {
      updateFontMetrics(session)
    }

    // Look-and-feel and editor color scheme changes can change the UI or editor font, so both
    // trigger a rebuild.
    val connection = ApplicationManager.getApplication().messageBus.connect(disposable)
    connection.subscribe(
      LafManagerListener.TOPIC,
      LafManagerListener {
        updateFontMetrics(session)
      }
    )
    connection.subscribe(
      EditorColorsManager.TOPIC,
      EditorColorsListener {
        updateFontMetrics(session)
      }
    )

    // Registry callbacks are routed through invokeOnEdt, so the rebuild caused by either registry
    // value below runs on the EDT.
    val antiAliasingHintChanged = {
      AppUIUtil.invokeOnEdt {
        updateFontMetrics(session)
      }
    }
    Registry.get(decryptString(792580335, -792571966, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) = antiAliasingHintChanged()
    }, disposable)
    Registry.get(decryptString(792580334, -792573528, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) = antiAliasingHintChanged()
    }, disposable)
  }

  // Does nothing unless the registry flag checked below is set; the flag defaults to false when
  // unset.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val seed = 16157712587321L.toInt()
    if (!Registry.`is`(decryptString(45614079, 45624916, seed), false)) return

    val font = g.font
    // The family is matched against three decoded names, one per FontType; any other family
    // returns without queuing anything.
    val fontType = when (font.family) {
      decryptString(45614017, -45626952, seed) -> FontType.Monospaced
      decryptString(45614018, -45613910, seed) -> FontType.Editor
      decryptString(45614016, 45623091, seed) -> FontType.UI
      else -> return
    }
    // The key is built from the live Graphics2D state (device scale X, antialiasing and
    // fractional-metrics hints), so it matches keys that captureMetrics produces for the same
    // state.
    val fontMetricsKey = FontMetricsKey(
      fontType,
      font.style,
      font.size2D,
      g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
    )

    // Emptiness is read before the add, so only the first new key of a batch schedules a flush.
    // For example, keys A, A, B arriving before the flush give one invokeLater and a queue of {A,
    // B}.
    val isEmpty = scheduledMetricsKeys.isEmpty()
    val wasAdded = scheduledMetricsKeys.add(fontMetricsKey)
    if (!wasAdded) return

    if (isEmpty) {
      // The flush receives the live set and clears it only after sending, so every key queued up
      // to that point goes out in one batch.
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // A key is measured only if adding it to sentMetricsKeys succeeds. Repeated keys are logged at
  // debug level and skipped, and all new metrics are fired together as one list.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val seed = 39908600521739L.toInt()
    val additionalFontMetrics = mutableListOf<FontMetrics>()
    for (key in keys) {
      if (sentMetricsKeys.add(key)) {
        val font = when (key.fontType) {
          // UI and monospaced keys derive a UIManager font with the key's style and size; editor
          // keys use FontFamilyService with the global scheme's regular and bold subfamilies.
          FontType.UI -> UIManager.getFont(decryptString(-235586057, 235584118, seed)).deriveFont(key.style, key.fontSize)
          FontType.Editor -> {
            val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
            FontFamilyService.getFont(
              decryptString(-235586064, 235586200, seed),
              fontPreferences.regularSubFamily,
              fontPreferences.boldSubFamily,
              key.style,
              key.fontSize
            )
          }
          FontType.Monospaced -> UIManager.getFont(decryptString(-235586060, 235577968, seed)).deriveFont(key.style, key.fontSize)
        }
        // The key's scale is used for both axes, and its stored hints are converted back to AWT
        // values so the measured context matches the key.
        val metrics = captureMetrics(
          key.fontType, font, key.style, key.fontSize,
          AffineTransform.getScaleInstance(key.monitorScale, key.monitorScale),
          key.antiAliasing.toAwtHint(),
          key.fractionalMetrics.fractionalMetricsAwtHint()
        )
        logger.info(decryptString(-235586059, -235575463, seed) + key)
        additionalFontMetrics.add(metrics)
      }
      else {
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(-235586054, -235581730, seed) + key + decryptString(-235586053, -235580230, seed), null)
        }
      }
    }
    // Nothing is fired when every key had already been sent.
    if (additionalFontMetrics.isNotEmpty()) {
      session.additionalFontMetrics.fire(additionalFontMetrics)
    }
  }

  // Runs only when the registry flag is set (default false). It then replaces sentMetricsKeys with
  // exactly the keys just published, dropping keys that were sent earlier and are not in the new
  // set.
  private fun updateFontMetrics(session: RemoteControlSession) {
    if (Registry.`is`(decryptString(1486301465, 1486294507, 134360948224234L.toInt()), false)) {
      val properties = getTextRenderingProperties()
      session.textRenderingProperties.set(properties)
      sentMetricsKeys.clear()
      sentMetricsKeys.addAll(properties.fontMetrics.map { it.key })
    }
  }

  private fun updateMonitorScales() {
    // Each screen contributes the X scale of its default configuration transform; the Y scale is
    // not consulted.
    monitorScales.value = graphicsEnvironment.screenDevices.map {
      it.defaultConfiguration.defaultTransform.scaleX
    }.distinct().sorted()
  }

  // Reads the UI and editor hints separately. The !! on both antialiasing keys throws if either
  // lookup returns null.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    val seed = 126775438544826L.toInt()
    val uiAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()

    val editorAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.editorFractionalMetricsHint

    // Reads the property once, so all three font groups use the same scale list.
    val monitorScales = monitorScales.value

    logger.info(decryptString(888870496, -888877758, seed) + uiAntiAliasingHint!!.textAntiAliasingHintToLx() +
                decryptString(888870503, -888887202, seed) + uiFractionalMetricsHint.fractionalMetricsEnabled() +
                decryptString(888870502, 888873126, seed) + editorAntiAliasingHint!!.textAntiAliasingHintToLx() +
                decryptString(888870501, -888886946, seed) + editorFractionalMetricsHint.fractionalMetricsEnabled() +
                decryptString(888870500, -888872671, seed) + monitorScales)

    val uiFont = UIManager.getFont(decryptString(888870507, -888884043, seed))
    // UI metrics are captured only when the UI font name equals one decoded name; otherwise the
    // group is empty and a message is logged.
    val uiFontMetrics = if (uiFont.name == decryptString(888870506, 888865733, seed)) {
      // For a 13 pt UI font the variants are 14 plain, 13 bold, 13 plain, 12 plain, 11 plain and 9
      // plain, each measured at every scale.
      val defaultSizesUsedInServer = typicallyUsedFontVariants(uiFont.size2D).flatMap { (fontSize, fontStyle) ->
        val font = uiFont.deriveFont(fontStyle, fontSize)
        captureMetricsForScales(
          monitorScales,
          editorAntiAliasingHint, uiAntiAliasingHint,
          editorFractionalMetricsHint, uiFractionalMetricsHint,
          FontType.UI,
          font,
          fontStyle,
          fontSize
        )
      }
      // The distinct sizes are computed only for the log line below.
      val fontSizes = defaultSizesUsedInServer.map { it.key.fontSize }.distinct()
      logger.info(decryptString(888870505, -888874502, seed) + uiFont.name + decryptString(888870504, -888872574, seed) + fontSizes)
      defaultSizesUsedInServer
    }
    else {
      logger.info(decryptString(888870511, 888890846, seed))
      emptyList()
    }
    val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    // Editor metrics are captured only when the scheme's font family equals one decoded name; any
    // other family yields an empty list.
    val editorFontMetrics = when (val fontFamily = fontPreferences.fontFamily) {
      decryptString(888870508, -888890820, seed) -> {
        // The set merges equal sizes; for example, editor size 13 and UI size 13 give {13.0,
        // 14.0}.
        val fontSizesCandidates = setOf(
          fontPreferences.getSize2D(fontFamily),
          uiFont.size2D,
          uiFont.size2D.aiPanelDefaultFontSize()
        )
        val regularSubFamily = fontPreferences.regularSubFamily
        val boldSubFamily = fontPreferences.boldSubFamily
        // The style range 0..3 covers plain, bold, italic and bold italic, so each candidate size
        // gives four fonts, each measured by captureMetricsForScales.
        val metrics = fontSizesCandidates.flatMap { fontSize ->
          (Font.PLAIN..(Font.BOLD or Font.ITALIC)).flatMap { fontStyle ->
            val font = FontFamilyService.getFont(fontFamily, regularSubFamily, boldSubFamily, fontStyle, fontSize)
            captureMetricsForScales(
              monitorScales,
              editorAntiAliasingHint, uiAntiAliasingHint,
              editorFractionalMetricsHint, uiFractionalMetricsHint,
              FontType.Editor,
              font,
              fontStyle,
              fontSize
            )
          }
        }
        logger.info(decryptString(888870514, -888883770, seed) + fontFamily
                    + decryptString(888870513, -888881668, seed) + fontSizesCandidates)
        metrics
      }
      else -> {
        logger.info(decryptString(888870512, 888889392, seed))
        emptyList()
      }
    }

    // Monospaced metrics use a single plain variant at the UIManager font's own size, and only for
    // one decoded font name.
    val monospaceFont = UIManager.getFont(decryptString(888870519, -888895861, seed))
    val monospaceFontSize = monospaceFont.size2D
    val monospaceFontMetrics = when(monospaceFont.name) {
      decryptString(888870518, 888893674, seed) -> {
        val metrics = captureMetricsForScales(
          monitorScales,
          editorAntiAliasingHint, uiAntiAliasingHint,
          editorFractionalMetricsHint, uiFractionalMetricsHint,
          FontType.Monospaced,
          monospaceFont,
          Font.PLAIN,
          monospaceFontSize
        )
        logger.info(decryptString(888870517, 888876309, seed) + monospaceFontSize)
        metrics
      }
      else -> {
        logger.info(decryptString(888870516, -888891620, seed))
        emptyList()
      }
    }

    // The published list is ordered UI, then editor, then monospaced metrics.
    return RemoteTextRenderingProperties(
      uiAntiAliasingHint.textAntiAliasingHintToLx(),
      uiFractionalMetricsHint.fractionalMetricsEnabled(),
      editorAntiAliasingHint.textAntiAliasingHintToLx(),
      editorFractionalMetricsHint.fractionalMetricsEnabled(),
      uiFontMetrics + editorFontMetrics + monospaceFontMetrics
    )
  }

  // Measures one font under one render context: widths for code points 0 to 127 (128 floats), plus
  // one advance each for U+4E00 and U+AC00. The key records the transform's X scale and the hints
  // as passed.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any?
  ): FontMetrics {
    val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val fontMetrics = fontMetricsAccessor.getMetrics(font, frc)
    val asciiAdvances = (0..127).map {
      fontMetricsAccessor.codePointWidth(fontMetrics, it)
    }.toFloatArray()
    // Only editor fonts pass through UIUtil.getFontWithFallback before the two CJK code points are
    // measured; other types measure them with the font itself.
    val fontForCjk = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val cjkFontMetrics = fontMetricsAccessor.getMetrics(fontForCjk, frc)
    val cjkAdvance = fontMetricsAccessor.codePointWidth(cjkFontMetrics, 0x4E00) // 一
    val koreanAdvance = fontMetricsAccessor.codePointWidth(cjkFontMetrics, 0xAC00) // 가
    return FontMetrics(
      FontMetricsKey(
        fontType,
        fontStyle,
        fontSize,
        transform.scaleX.toFloat(),
        antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetricsHint.fractionalMetricsEnabled()
      ),
      CharacterAdvances(asciiAdvances, cjkAdvance, koreanAdvance)
    )
  }

  // For each scale, adds the variant matching the font type's own hints, then extra variants where
  // editor and UI hints differ. An editor font with both hints differing gives three per scale:
  // (editorAA, editorFM), (uiAA, uiFM) and (uiAA, editorFM). A UI font with differing fractional
  // metrics gives (uiAA, uiFM) and (uiAA, editorFM). A monospaced font always gives one.
  private fun captureMetricsForScales(
    scales: List<Double>,
    editorAAHint: Any?, uiAAHint: Any?,
    editorFMHint: Any?, uiFMHint: Any?,
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float
  ): List<FontMetrics> {
    return buildList {

      for (scale in scales) {
        val transform = AffineTransform.getScaleInstance(scale, scale)
        val aaHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
        val fmHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint
        // The !! throws if the antialiasing hint for this font type is null, while the
        // fractional-metrics hint may stay null.
        add(captureMetrics(fontType, font, fontStyle, fontSize, transform, aaHint!!, fmHint))

        // extra variant with the UI antialiasing hint when the editor and UI hints differ
        if (fontType != FontType.Monospaced && editorFMHint != uiFMHint ||
            fontType == FontType.Editor && editorAAHint != uiAAHint) {
          add(captureMetrics(
            fontType, font, fontStyle, fontSize, transform,
            uiAAHint!!,
            if (fontType == FontType.Editor) uiFMHint else editorFMHint
          ))
        }
        // editor fonts also get the UI antialiasing hint combined with the editor fractional metrics hint
        if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!, editorFMHint))
        }
      }

    }
  }

  // Scales by 1.1 and rounds to a whole size: 13 gives 14.3, then 14.0, and 12 gives 13.2, then
  // 13.0.
  private fun Float.aiPanelDefaultFontSize() = (this * 1.1f).roundToInt().toFloat()

  // Sizes are derived by plain subtraction with no lower bound, and the order only affects the
  // order of the captured metrics.
  private fun typicallyUsedFontVariants(uiFontSize: Float): List<Pair<Float, Int>> {
    return listOf(
      // AI panel default font size
      uiFontSize.aiPanelDefaultFontSize() to Font.PLAIN,
      uiFontSize to Font.BOLD,
      uiFontSize to Font.PLAIN,
      (uiFontSize - 1) to Font.PLAIN,
      (uiFontSize - 2) to Font.PLAIN,
      (uiFontSize - 4) to Font.PLAIN
    )
  }

  private companion object {
    private val STRING_MASKS = intArrayOf(100, 56, 91, 37, 95, 66, 69)

    private val STRING_KEY_OFFSETS = intArrayOf(
      234, 247, 134, 75, 254, 108, 80, 133, 250, 28,
      224, 150, 3, 88, 236, 162, 82, 62, 248, 149,
      89, 213, 194, 195, 136, 128, 47, 252, 104, 216,
      160, 86, 143, 181, 59, 201, 246, 16, 79, 215,
      237, 191, 220, 226, 209, 200, 231, 119, 42, 1,
      5, 64, 153, 198, 51, 142, 54, 101, 56, 154,
      155, 182, 103, 253, 19, 147, 203, 183, 98, 25,
      185, 0, 63, 189, 74, 78, 8, 196, 127, 121,
      4, 175, 110, 106, 168, 35, 197, 211, 243, 109,
      46, 93, 233, 21, 72, 113, 26, 91, 151, 61,
      102, 222, 70, 221, 99, 232, 240, 111, 165, 37,
      49, 14, 141, 100, 138, 39, 53, 157, 17, 40,
      173, 188, 7, 135, 71, 144, 251, 180, 137, 41,
      129, 225, 6, 190, 95, 178, 164, 172, 184, 31,
      156, 117, 69, 146, 22, 29, 187, 244, 55, 163,
      115, 124, 11, 81, 241, 242, 227, 205, 202, 158,
      114, 131, 145, 230, 161, 30, 57, 84, 170, 235,
      45, 123, 18, 174, 34, 24, 77, 32, 130, 20,
      73, 152, 12, 15, 122, 50, 68, 13, 33, 67,
      245, 120, 218, 105, 140, 228, 169, 179, 186, 255,
      212, 118, 10, 159, 193, 36, 139, 204, 92, 112,
      229, 171, 9, 65, 223, 23, 148, 125, 43, 48,
      96, 126, 167, 66, 27, 44, 176, 192, 208, 107,
      249, 94, 2, 177, 199, 38, 52, 238, 97, 214,
      85, 83, 239, 76, 60, 217, 210, 206, 207, 116,
      87, 58, 90, 219, 166, 132
    )

    /**
     * encryptedStrings is filled once in init; decryptedStrings starts empty and caches each
     * decoded entry by index on first use.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed string table; the first block uses mask 97, the second mask 8
    init {
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 'F'.code
      var position = -1
      var mask = 97
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (mask xor STRING_MASKS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (mask == 8) break
        data = ""
        dataLength = data.length
        segmentLength = 2
        position = -1
        mask = 8
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(45)
    }

    // Decodes (and caches) the table entry selected by id and seed
    fun decryptString(id: Int, key: Int, seed: Int): String {
      // The slot comes from the low 16 bits of id, seed and a fixed constant XORed together. Calls
      // that reach the same slot share one cached result even if their key arguments differ.
      val index = (id xor seed xor 0x19d9) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val offset = STRING_KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = key xor seed
        // The even and odd position keys come from the low and second bytes of key XOR seed, minus
        // a table offset chosen by the first character, and wrap into 0..255 by adding 256 when
        // negative.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Each position's key is rotated and mixed with the character just produced, so every
            // output character depends on all earlier ones of the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The cache is written without locking; because the result is a pure function of the slot,
        // concurrent first calls compute the same string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}

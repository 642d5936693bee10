/*
 * Replays drawing operations that arrive through an LxGraphics model onto an off-screen buffer,
 * and paints that buffer into the panel on request. Each incoming operation carries state changes,
 * which are applied to one shared LuxGraphicsState and copied onto a per-batch Graphics2D before
 * its command is drawn. Operations received before any buffer exists are kept and replayed when
 * doRecreateBitmap creates the first buffer. Later recreation requests are merged in a
 * MergingUpdateQueue whose span follows a registry value. Text may be rescaled to fit the area
 * given by the command. When the lifetime ends, the buffer is disposed and this panel's cached
 * images are cleared.
 */
package com.jetbrains.thinclient.lux.rendering

import com.intellij.ide.ui.UISettings
import com.intellij.ide.reflect.w2
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.icons.HiDPIImage
import com.intellij.util.ui.FontInfo
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.LxAliasingStateChange
import com.jetbrains.rd.ide.model.LxBackgroundColorStateChange
import com.jetbrains.rd.ide.model.LxClearStateCommand
import com.jetbrains.rd.ide.model.LxClipStateChange
import com.jetbrains.rd.ide.model.LxColorPaint
import com.jetbrains.rd.ide.model.LxCompositeStateChange
import com.jetbrains.rd.ide.model.LxCopyAreaCommand
import com.jetbrains.rd.ide.model.LxDrawCommand
import com.jetbrains.rd.ide.model.LxDrawGlyphCommand
import com.jetbrains.rd.ide.model.LxDrawGlyphShapeCommand
import com.jetbrains.rd.ide.model.LxDrawGlyphTextCommand
import com.jetbrains.rd.ide.model.LxDrawImageCommand
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawShapeCommand
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxFillShapeCommand
import com.jetbrains.rd.ide.model.LxFontStateChange
import com.jetbrains.rd.ide.model.LxGradientPaint
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.ide.model.LxImage
import com.jetbrains.rd.ide.model.LxLinearGradientPaint
import com.jetbrains.rd.ide.model.LxPaint
import com.jetbrains.rd.ide.model.LxPaintStateChange
import com.jetbrains.rd.ide.model.LxRadialGradientPaint
import com.jetbrains.rd.ide.model.LxStateChange
import com.jetbrains.rd.ide.model.LxStrokeStateChange
import com.jetbrains.rd.ide.model.LxTexturePaint
import com.jetbrains.rd.ide.model.LxTransformStateChange
import com.jetbrains.rd.platform.codeWithMe.lux.LuxTransform
import com.jetbrains.rd.platform.codeWithMe.lux.XorCompositeStub
import com.jetbrains.rd.platform.codeWithMe.lux.awt.LuxGraphicsState
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxDouble
import com.jetbrains.rd.platform.codeWithMe.lux.metricsAreSyncedFor
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.statistic.LuxRendererStatistics
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

import java.awt.GradientPaint
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.LinearGradientPaint
import java.awt.MultipleGradientPaint
import java.awt.Paint
import java.awt.RadialGradientPaint
import java.awt.RenderingHints
import java.awt.Stroke
import java.awt.TexturePaint
import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage
import java.lang.reflect.InvocationTargetException
import javax.swing.SwingUtilities

private val logger = logger<LuxRenderer>()

/**
 * One renderer serves one panel. The lifetime bounds the model subscription, the nested disposable
 * behind the update queue and registry listener, and the buffer manager.
 */
internal class LuxRenderer(
  val lifetime: Lifetime,
  val component: LuxFrontendPanel,
  model: LxGraphics,
  ) {

  // canEat lets a queued BitmapUpdate absorb any other BitmapUpdate. A burst of recreation
  // requests within the merge span therefore ends in a single doRecreateBitmap call.
  private inner class BitmapUpdate : Update(Any()) {
    override fun run() {
      doRecreateBitmap()
    }

    override fun canEat(update: Update): Boolean {
      return update is BitmapUpdate
    }
  }

  // The buffer kind is chosen once, at construction. Changing the registry value or the screen
  // later has no effect on an existing renderer.
  private val bufferManager: LuxBufferManager = if (useVolatileBuffer()) LuxVolatileImageBufferManager(component) else LuxBufferedImageBufferManager(component)
  private val state = LuxGraphicsState()
  private val statistics: LuxRendererStatistics = LuxRendererStatistics()

  companion object {
    // On Windows, the volatile buffer also needs the default screen configuration to report
    // accelerated images, and that capability is logged at debug level. On other systems the
    // registry flag alone decides.
    private fun useVolatileBuffer(): Boolean {
      val key = 22761433378388L
      return if (SystemInfo.isWindows) {
        val graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.defaultConfiguration
        val isAccelerated = graphicsConfiguration.imageCapabilities.isAccelerated
        logger.debug { decodeCompanionString(-1893306150 + 27929, -1893306150 + 27157, key.toInt()) + isAccelerated }
        isAccelerated && Registry.`is`(decodeCompanionString(-1893306150 + 27928, -1893306150 + 23761, key.toInt()))
      } else {
        Registry.`is`(decodeCompanionString(-1893306150 + 27928, -1893306150 + 23761, key.toInt()))
      }
    }

    // This is a getter, so the service instance is looked up again on each access rather than
    // stored.
    private val luxService get() = LuxClientService.getInstance()

    // The pools are filled once, when the companion initializes. The parallel decoded arrays cache
    // each slot's result, so every slot is decoded at most once.
    private val stringPool: Array<String?> = arrayOfNulls<String>(40).also {
      val next = unpackStrings("", 8, 9, ::stringMask, it, 0)
      unpackStrings("", 4, 116, ::stringMask, it, next)
    }
    private val decodedStrings = arrayOfNulls<String>(40)

    private val companionStringPool: Array<String?> = arrayOfNulls<String>(2).also {
      unpackStrings("", 65, 88, ::companionStringMask, it, 0)
    }
    private val companionDecodedStrings = arrayOfNulls<String>(2)

    // Splits length-prefixed entries out of the data and unmasks each of them into the pool, starting at the given slot
    private fun unpackStrings(data: String, firstLength: Int, seed: Int, mask: (Int) -> Int, pool: Array<String?>, start: Int): Int {
      var position = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (seed xor mask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        pool[position++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return position
        length = data[offset].code
      }
    }

    // The slot is id xor key xor a fixed constant, kept to 16 bits. A cached result is returned
    // directly; otherwise the slot is unmasked with seed xor key and stored for reuse.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x7ca4) and 0xffff
      return decodedStrings[index] ?: decode(stringPool[index]!!, seed xor key, ::stringShift).also { decodedStrings[index] = it }
    }

    private fun decodeCompanionString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x73a7) and 0xffff
      return companionDecodedStrings[index] ?: decode(companionStringPool[index]!!, seed xor key, ::companionStringShift).also { companionDecodedStrings[index] = it }
    }

    // Even and odd characters are unmasked with two separate rolling keys
    private fun decode(encoded: String, mixedKey: Int, shiftOf: (Int) -> Int): String {
      val chars = encoded.toCharArray()
      val shift = shiftOf(chars[0].code and 0xff)
      var even = (mixedKey and 0xff) - shift
      if (even < 0) even += 256
      var odd = ((mixedKey and 0xffff) ushr 8) - shift
      if (odd < 0) odd += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      return String(chars).intern()
    }

    // This is indexed with index % 7 from unpackStrings, so index 6 always takes the else branch.
    private fun stringMask(index: Int): Int = when (index) {
      0 -> 88; 1 -> 86; 2 -> 92; 3 -> 85; 4 -> 32; 5 -> 118
      else -> 13
    }

    private fun companionStringMask(index: Int): Int = when (index) {
      0 -> 66; 1 -> 33; 2 -> 111; 3 -> 61; 4 -> 65; 5 -> 99
      else -> 108
    }

    // Called with a byte value (code and 0xff), so indices 0..254 match explicit entries and 255
    // falls to else.
    private fun stringShift(index: Int): Int = when (index) {
      0 -> 251; 1 -> 18; 2 -> 106; 3 -> 195; 4 -> 137; 5 -> 166; 6 -> 14; 7 -> 212
      8 -> 124; 9 -> 127; 10 -> 240; 11 -> 31; 12 -> 241; 13 -> 6; 14 -> 81; 15 -> 183
      16 -> 25; 17 -> 72; 18 -> 8; 19 -> 177; 20 -> 78; 21 -> 236; 22 -> 64; 23 -> 77
      24 -> 243; 25 -> 0; 26 -> 38; 27 -> 149; 28 -> 58; 29 -> 4; 30 -> 140; 31 -> 178
      32 -> 28; 33 -> 57; 34 -> 36; 35 -> 83; 36 -> 233; 37 -> 206; 38 -> 41; 39 -> 202
      40 -> 3; 41 -> 162; 42 -> 115; 43 -> 165; 44 -> 74; 45 -> 196; 46 -> 131; 47 -> 34
      48 -> 40; 49 -> 26; 50 -> 68; 51 -> 133; 52 -> 142; 53 -> 19; 54 -> 53; 55 -> 161
      56 -> 51; 57 -> 143; 58 -> 248; 59 -> 150; 60 -> 84; 61 -> 63; 62 -> 229; 63 -> 226
      64 -> 171; 65 -> 223; 66 -> 134; 67 -> 35; 68 -> 10; 69 -> 109; 70 -> 107; 71 -> 55
      72 -> 184; 73 -> 187; 74 -> 82; 75 -> 190; 76 -> 180; 77 -> 173; 78 -> 54; 79 -> 9
      80 -> 87; 81 -> 203; 82 -> 13; 83 -> 215; 84 -> 191; 85 -> 148; 86 -> 205; 87 -> 91
      88 -> 111; 89 -> 169; 90 -> 163; 91 -> 249; 92 -> 42; 93 -> 138; 94 -> 200; 95 -> 213
      96 -> 235; 97 -> 52; 98 -> 145; 99 -> 99; 100 -> 12; 101 -> 15; 102 -> 216; 103 -> 227
      104 -> 152; 105 -> 219; 106 -> 97; 107 -> 179; 108 -> 71; 109 -> 237; 110 -> 193; 111 -> 201
      112 -> 118; 113 -> 70; 114 -> 204; 115 -> 86; 116 -> 222; 117 -> 92; 118 -> 7; 119 -> 228
      120 -> 247; 121 -> 176; 122 -> 85; 123 -> 207; 124 -> 114; 125 -> 65; 126 -> 210; 127 -> 230
      128 -> 2; 129 -> 98; 130 -> 46; 131 -> 33; 132 -> 37; 133 -> 159; 134 -> 80; 135 -> 199
      136 -> 39; 137 -> 253; 138 -> 50; 139 -> 126; 140 -> 11; 141 -> 125; 142 -> 214; 143 -> 172
      144 -> 234; 145 -> 102; 146 -> 136; 147 -> 156; 148 -> 119; 149 -> 211; 150 -> 95; 151 -> 88
      152 -> 147; 153 -> 139; 154 -> 242; 155 -> 130; 156 -> 112; 157 -> 24; 158 -> 250; 159 -> 47
      160 -> 244; 161 -> 192; 162 -> 128; 163 -> 73; 164 -> 151; 165 -> 94; 166 -> 158; 167 -> 238
      168 -> 182; 169 -> 135; 170 -> 168; 171 -> 89; 172 -> 123; 173 -> 108; 174 -> 113; 175 -> 62
      176 -> 185; 177 -> 129; 178 -> 122; 179 -> 225; 180 -> 29; 181 -> 21; 182 -> 160; 183 -> 93
      184 -> 45; 185 -> 116; 186 -> 61; 187 -> 110; 188 -> 75; 189 -> 104; 190 -> 167; 191 -> 252
      192 -> 174; 193 -> 232; 194 -> 1; 195 -> 79; 196 -> 23; 197 -> 44; 198 -> 43; 199 -> 59
      200 -> 141; 201 -> 157; 202 -> 17; 203 -> 132; 204 -> 175; 205 -> 117; 206 -> 27; 207 -> 254
      208 -> 66; 209 -> 221; 210 -> 197; 211 -> 245; 212 -> 186; 213 -> 90; 214 -> 60; 215 -> 69
      216 -> 209; 217 -> 5; 218 -> 220; 219 -> 16; 220 -> 255; 221 -> 146; 222 -> 231; 223 -> 189
      224 -> 188; 225 -> 181; 226 -> 120; 227 -> 239; 228 -> 170; 229 -> 224; 230 -> 48; 231 -> 32
      232 -> 76; 233 -> 218; 234 -> 105; 235 -> 121; 236 -> 20; 237 -> 217; 238 -> 56; 239 -> 22
      240 -> 67; 241 -> 49; 242 -> 144; 243 -> 103; 244 -> 208; 245 -> 154; 246 -> 194; 247 -> 100
      248 -> 101; 249 -> 164; 250 -> 198; 251 -> 153; 252 -> 246; 253 -> 96; 254 -> 30
      else -> 155
    }

    private fun companionStringShift(index: Int): Int = when (index) {
      0 -> 66; 1 -> 81; 2 -> 199; 3 -> 229; 4 -> 12; 5 -> 253; 6 -> 8; 7 -> 116
      8 -> 128; 9 -> 196; 10 -> 111; 11 -> 42; 12 -> 232; 13 -> 104; 14 -> 56; 15 -> 210
      16 -> 223; 17 -> 222; 18 -> 228; 19 -> 158; 20 -> 180; 21 -> 207; 22 -> 126; 23 -> 146
      24 -> 194; 25 -> 234; 26 -> 51; 27 -> 220; 28 -> 52; 29 -> 94; 30 -> 249; 31 -> 129
      32 -> 236; 33 -> 70; 34 -> 217; 35 -> 202; 36 -> 26; 37 -> 17; 38 -> 127; 39 -> 118
      40 -> 133; 41 -> 83; 42 -> 65; 43 -> 88; 44 -> 150; 45 -> 108; 46 -> 19; 47 -> 53
      48 -> 22; 49 -> 62; 50 -> 168; 51 -> 193; 52 -> 41; 53 -> 137; 54 -> 198; 55 -> 76
      56 -> 30; 57 -> 208; 58 -> 235; 59 -> 113; 60 -> 238; 61 -> 142; 62 -> 170; 63 -> 134
      64 -> 240; 65 -> 242; 66 -> 185; 67 -> 225; 68 -> 183; 69 -> 162; 70 -> 61; 71 -> 35
      72 -> 231; 73 -> 96; 74 -> 169; 75 -> 226; 76 -> 69; 77 -> 173; 78 -> 252; 79 -> 248
      80 -> 233; 81 -> 147; 82 -> 84; 83 -> 243; 84 -> 46; 85 -> 237; 86 -> 97; 87 -> 121
      88 -> 154; 89 -> 13; 90 -> 80; 91 -> 153; 92 -> 72; 93 -> 107; 94 -> 178; 95 -> 167
      96 -> 115; 97 -> 47; 98 -> 155; 99 -> 93; 100 -> 85; 101 -> 91; 102 -> 138; 103 -> 160
      104 -> 27; 105 -> 247; 106 -> 34; 107 -> 244; 108 -> 28; 109 -> 206; 110 -> 219; 111 -> 63
      112 -> 218; 113 -> 152; 114 -> 215; 115 -> 157; 116 -> 204; 117 -> 36; 118 -> 120; 119 -> 119
      120 -> 32; 121 -> 57; 122 -> 90; 123 -> 125; 124 -> 122; 125 -> 221; 126 -> 6; 127 -> 182
      128 -> 23; 129 -> 132; 130 -> 209; 131 -> 227; 132 -> 68; 133 -> 39; 134 -> 156; 135 -> 191
      136 -> 139; 137 -> 48; 138 -> 166; 139 -> 73; 140 -> 58; 141 -> 200; 142 -> 98; 143 -> 241
      144 -> 250; 145 -> 0; 146 -> 151; 147 -> 179; 148 -> 45; 149 -> 82; 150 -> 189; 151 -> 186
      152 -> 188; 153 -> 10; 154 -> 148; 155 -> 71; 156 -> 102; 157 -> 5; 158 -> 174; 159 -> 101
      160 -> 89; 161 -> 181; 162 -> 109; 163 -> 172; 164 -> 78; 165 -> 55; 166 -> 21; 167 -> 141
      168 -> 197; 169 -> 112; 170 -> 255; 171 -> 164; 172 -> 114; 173 -> 43; 174 -> 87; 175 -> 212
      176 -> 59; 177 -> 54; 178 -> 106; 179 -> 124; 180 -> 79; 181 -> 74; 182 -> 203; 183 -> 37
      184 -> 176; 185 -> 11; 186 -> 161; 187 -> 205; 188 -> 145; 189 -> 64; 190 -> 60; 191 -> 245
      192 -> 171; 193 -> 77; 194 -> 86; 195 -> 33; 196 -> 143; 197 -> 135; 198 -> 165; 199 -> 230
      200 -> 25; 201 -> 195; 202 -> 187; 203 -> 29; 204 -> 213; 205 -> 38; 206 -> 131; 207 -> 192
      208 -> 67; 209 -> 159; 210 -> 130; 211 -> 149; 212 -> 110; 213 -> 49; 214 -> 177; 215 -> 4
      216 -> 140; 217 -> 3; 218 -> 251; 219 -> 224; 220 -> 136; 221 -> 144; 222 -> 15; 223 -> 16
      224 -> 40; 225 -> 117; 226 -> 103; 227 -> 163; 228 -> 123; 229 -> 75; 230 -> 201; 231 -> 92
      232 -> 2; 233 -> 9; 234 -> 184; 235 -> 24; 236 -> 18; 237 -> 190; 238 -> 14; 239 -> 99
      240 -> 44; 241 -> 50; 242 -> 254; 243 -> 7; 244 -> 20; 245 -> 214; 246 -> 95; 247 -> 100
      248 -> 216; 249 -> 31; 250 -> 105; 251 -> 211; 252 -> 175; 253 -> 246; 254 -> 1
      else -> 239
    }
  }

  // This returns the live mutable list, so callers register or remove listeners by changing it
  // directly.
  fun getListeners() = listeners

  // This holds operations that arrive while no buffer exists. It is cleared only after
  // doRecreateBitmap replays it into the first buffer.
  private val drawOperationsBuffer = mutableListOf<LxDrawOperation>()

  private val listeners: MutableList<LuxRendererListener> = mutableListOf()

  // This is nested in the renderer's lifetime, so the queue and the registry listener are released
  // when that lifetime terminates.
  private val disposable = lifetime.createNestedDisposable(decodeString(1074249720 + 17241, 1074249720 + 31977, 41756746350582L.toInt()))
  // This registry value sets the queue's merge span. A value of 0 makes queueRecreateBitmap bypass
  // the queue entirely.
  private val updateBitmapTimespan = Registry.get(decodeString(1074249720 + 17246, -1074249720 - 48706, 41756746350582L.toInt()))
  // The queue is created active, so queued BitmapUpdates run after the merge span without being
  // resumed first.
  private val updateBitmapQueue: MergingUpdateQueue = MergingUpdateQueue(
    decodeString(1074249720 + 17247, 1074249720 + 19258, 41756746350582L.toInt()),
    updateBitmapTimespan.asInteger(),
    true,
    MergingUpdateQueue.ANY_COMPONENT,
    disposable)

  // With no buffer yet, the first buffer is created synchronously so buffered operations can be
  // replayed at once. Any later request is merged through queueRecreateBitmap.
  fun updateRenderer() {
    if (bufferManager.hasBuffer()) {
      queueRecreateBitmap()
    }
    else {
      doRecreateBitmap()
    }
  }

  // This stays true until the first non-empty batch arrives. Until then draw() paints nothing,
  // even if a buffer already exists.
  private var noDrawCommandReceivedYet = true

  init {
    // The listener keeps the queue's merge span in step with the registry value while the renderer
    // lives.
    updateBitmapTimespan.addListener(object: RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateBitmapQueue.mergingTimeSpan = value.asInteger()
      }
    }, disposable)

    // Empty batches are ignored and do not clear noDrawCommandReceivedYet.
    model.drawOperations.advise(lifetime) { list ->
      if (list.isEmpty()) return@advise

      noDrawCommandReceivedYet = false
      if (!bufferManager.hasBuffer()) {
        // no bitmap buffer yet: keep the operations until it is created
        drawOperationsBuffer.addAll(list)
        return@advise
      }

      // When this registry flag is set, the batch is processed later on the Swing event thread.
      // Otherwise it is processed synchronously on the thread that delivers the model update.
      if (Registry.`is`(decodeString(-13500210 + 5882, 13500210 - 15577, 983534037839L.toInt()))) {
        SwingUtilities.invokeLater {
          processDrawOperations(list)
        }
      } else {
        processDrawOperations(list)
      }
    }

    // The cache is cleared by this panel's luxId, so only images that belong to this component are
    // removed.
    lifetime.onTermination {
      bufferManager.dispose()

      luxService.imageCache.clear(component.luxId)
    }
  }

  /**
   * Recreates the bitmap right away when the timespan is zero, otherwise merges the requests in the update queue.
   */
  private fun queueRecreateBitmap() {
    if (updateBitmapTimespan.asInteger() == 0) {
      doRecreateBitmap()
      return
    }

    updateBitmapQueue.queue(BitmapUpdate())
  }

  // If recreateBuffer reports that nothing was recreated, the replay, listener callbacks and
  // repaint request are all skipped. Replay happens only on the transition from no buffer to a
  // buffer. After that hasBuffer() is true, so new batches are drawn directly. The model's
  // requestRepaint call is started after every successful recreation.
  private fun doRecreateBitmap() {
    val hadBitmapBeforeRecreate = bufferManager.hasBuffer()
    val bufferRecreated = bufferManager.recreateBuffer()
    if (!bufferRecreated) return

    val shouldReplayDrawingCommands = !hadBitmapBeforeRecreate && drawOperationsBuffer.isNotEmpty()
    if (shouldReplayDrawingCommands) {
      // Replay the operations received before the first buffer existed
      processDrawOperations(drawOperationsBuffer)
      drawOperationsBuffer.clear()
    }

    listeners.forEach(LuxRendererListener::afterBitmapBufferCreated)

    component.model.requestRepaint.start(lifetime, Unit)
  }

  // Each call creates a new Graphics2D, which the caller must dispose. UISettings antialiasing is
  // applied first, then general antialiasing is forced on whatever it set. Without a buffer
  // graphics, error() throws IllegalStateException.
  private fun getGraphics() = bufferManager.createGraphics()?.apply {
    UISettings.setupAntialiasing(this)
    setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
  } ?: error(decodeString(953796390 - 4839, -953796390 + 15125, 53812599048349L.toInt()))

  // Flushing the queue first runs any pending BitmapUpdate, so the batch is drawn into the buffer
  // that will actually be shown. Graphics are disposed in finally, but statistics and
  // component.repaint() run only if every operation succeeds.
  private fun processDrawOperations(operations: List<LxDrawOperation>) {
    val key = 97075792647514L
    if (logger.isTraceEnabled) {
      val size = operations.size
      logger.trace(decodeString(941869020 - 24035, 941869020 - 18464, key.toInt()) + size + decodeString(941869020 - 24038, 941869020 - 44137, key.toInt()))
    }

    updateBitmapQueue.flush()

    val graphics = getGraphics()

    try {
      for ((index, operation) in operations.withIndex()) {
        // the clip is refreshed for the first operation and after clip or transform changes
        var updateClip = index == 0

        // Because each batch gets a fresh Graphics2D, the clip must be set at index 0. For
        // operations [A: no changes, B: transform change, C: font change], the clip is set for A
        // and B, and C keeps B's clip.
        operation.stateChanges.forEach {
          applyChange(state, it)
          updateClip = updateClip || it is LxClipStateChange || it is LxTransformStateChange
        }
        // State accumulates across operations and batches, so every operation reapplies the full
        // current state, not only what it changed.
        applyToGraphics(state, graphics, updateClip)

        drawCommand(operation.command, graphics)

        listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
      }

      statistics.gatherStatistics(operations)

      component.repaint()
    }
    finally {
      graphics.dispose()
    }
  }

  private fun drawCommand(cmd: LxDrawCommand, graphics: Graphics2D) {
    // LxClearStateCommand draws nothing. It only resets the shared state, which takes effect from
    // the next operation's applyToGraphics. Unknown command types are logged rather than thrown,
    // so the rest of the batch still runs.
    when (cmd) {
      is LxDrawShapeCommand -> drawLxShape(cmd, graphics)
      is LxFillShapeCommand -> fillLxShape(cmd, graphics)
      is LxDrawImageCommand -> drawLxImage(cmd, graphics)
      is LxDrawTextCommand -> drawLxText(cmd, graphics)
      is LxDrawGlyphCommand -> drawLxGlyph(cmd, graphics)
      is LxCopyAreaCommand -> copyLxArea(cmd, graphics)
      is LxClearStateCommand -> {
        state.clear()
      }
      else -> logger.error(decodeString(-2015201250 + 24737, -2015201250 + 22500, 70255059837970L.toInt()) + cmd)
    }
  }

  // The transform is set before the clip because setClip reads its shape in the current user
  // space. Mapping the stored clip through the inverse transform makes it cover the same device
  // area once the transform is applied. A non-invertible transform makes createInverse throw,
  // which ends the batch.
  private fun applyToGraphics(lState: LuxGraphicsState, graphics: Graphics2D, updateClip: Boolean) {
    graphics.color = lState.foregroundColor
    graphics.background = lState.backgroundColor
    graphics.setTransform(lState.transform)
    if (updateClip) {
      graphics.clip = LuxTransform.transformShape(lState.userClip, lState.transform.createInverse())
    }

    graphics.font = lState.font
    graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, fractionalMetricsAwtHint(lState.fractionalMetrics))
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, lState.textAliasing.toAwtHint())

    // XorCompositeStub becomes setXORMode with its colour; every other composite is assigned
    // directly.
    when (val additionalComposite = lState.composite) {
      is XorCompositeStub -> graphics.setXORMode(additionalComposite.color)
      else -> {
        graphics.composite = additionalComposite
      }
    }

    // The paint must be assigned after the colour, because assigning graphics.color also replaces
    // the paint. This line order lets the state's paint win.
    graphics.stroke = lState.stroke
    graphics.paint = lState.paint
  }

  private fun drawLxShape(cmd: LxDrawShapeCommand, graphics: Graphics2D) {
    graphics.draw(cmd.shape.fromLx())
  }

  private fun fillLxShape(cmd: LxFillShapeCommand, graphics: Graphics2D) {
    graphics.fill(cmd.shape.fromLx())
  }

  private fun drawLxGlyph(cmd: LxDrawGlyphCommand, graphics: Graphics2D) {
    // Glyph shapes are filled with the current paint. Glyph text is laid out with the buffer's
    // font render context, using a fallback font for characters the command font cannot show and
    // honouring isRtl. Any other subtype draws nothing.
    when(cmd) {
      is LxDrawGlyphShapeCommand -> {
        graphics.fill(cmd.shape.fromLx())
      }
      is LxDrawGlyphTextCommand -> {
        val layoutService = FontLayoutService.getInstance()
        val fontRenderContext = graphics.fontRenderContext
        val text = cmd.text.toCharArray()
        val font = cmd.font.fromLx().let { UIUtil.getFontWithFallbackIfNeeded(it, text) }
        val layout = layoutService.layoutGlyphVector(font, fontRenderContext!!, text, 0, text.size, cmd.isRtl)
        graphics.drawGlyphVector(layout, cmd.x, cmd.y)
      }
    }
  }

  // The source rectangle and the dx/dy offsets are taken in the current user space, so the
  // transform applied for this operation affects where pixels are copied.
  private fun copyLxArea(cmd: LxCopyAreaCommand, graphics: Graphics2D) {
    cmd.source.run {
      graphics.copyArea(x, y, width, height, cmd.dx, cmd.dy)
    }
  }

  // The reflective call's result picks the mode. One value means stretch, another means shrink
  // only, and any other value, including null, means draw the text unchanged. An
  // InvocationTargetException is unwrapped so the callee's own exception propagates.
  private fun drawLxText(cmd: LxDrawTextCommand, graphics: Graphics2D) {
    withFontFallback(graphics, cmd.text) {
      val key = 36602958462644L
      val args = w2.a(decodeString(1247131050 + 35978, -1247131050 - 48693, key.toInt()),
                      decodeString(1247131050 + 35979, 1247131050 + 20387, key.toInt()))
      val method = w2.d(4546077606066143201L, key)
      val result = try {
        method.invoke(null, *args) as String?
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }

      val shouldStretch = when (result) {
        decodeString(1247131050 + 35980, -1247131050 - 45430, key.toInt()) -> true
        decodeString(1247131050 + 35981, -1247131050 - 50879, key.toInt()) -> false
        else -> null
      }

      // Positions and size are taken from the command, with x and y as the baseline point where
      // drawString places the text.
      val toDrawArea = Rectangle2D.Float(cmd.x, cmd.y, cmd.width, cmd.height)

      // The probe with stretch true returns null only when the measured size is within tolerance
      // of the area or is unusable. In either case the text is drawn normally.
      if (shouldStretch == null || adjustTextTransform(graphics, cmd.text, toDrawArea, true) == null) {
        // Nothing to adjust, the text is drawn as is
        graphics.drawString(cmd.text, cmd.x, cmd.y)
        return@withFontFallback
      }

      // The unattended-host session, when there is one, is told about the mis-sized text before it
      // is drawn.
      val unattendedHostSession = ThinClientUnattendedHostControlHost.getInstance().session.value
      unattendedHostSession?.onMisSizedTextRendering(graphics)

      // For monospaced fonts whose metrics are not expected to match, each character is fitted
      // into its own equal cell instead of scaling the string as a whole.
      if (incorrectMetricsExpected(cmd.text) && FontInfo.isMonospaced(graphics.font)) {
        drawMonospacedTextWithTransform(graphics, cmd.text, toDrawArea)
      } else {
        drawTextWithTransform(graphics, cmd.text, toDrawArea, shouldStretch)
      }
    }
  }

  // Only the first character of the text is checked.
  private fun incorrectMetricsExpected(text: String) = !metricsAreSyncedFor(text[0])

  // canDisplayUpTo returns -1 when the whole text can be shown. Any other value means a character
  // index the font cannot display. The original font is restored after a drawCommand that returns
  // normally.
  private fun withFontFallback(graphics: Graphics2D, text: String, drawCommand: () -> Unit) {
    val originalFont = graphics.font
    // Switch to a fallback font only when the current one can't display the whole text
    if (originalFont.canDisplayUpTo(text) != -1) {
      val fallbackFont = UIUtil.getFontWithFallback(originalFont)
      graphics.font = fallbackFont
      drawCommand()
      graphics.font = originalFont
    } else {
      drawCommand()
    }
  }

  // Each cell is the target width divided by the character count. For "abcd" in a 40-wide area,
  // cells start at x, x+10, x+20 and x+30, and each character is stretched into its 10-wide cell.
  private fun drawMonospacedTextWithTransform(graphics: Graphics2D, text: String, targetArea: Rectangle2D) {
    var currX = targetArea.x
    val currY = targetArea.y

    val glyphWidth = targetArea.width / text.length

    for (i in text.indices) {
      val currChar = text[i]
      val charTargetArea = Rectangle2D.Double(currX, currY, glyphWidth, targetArea.height)

      drawTextWithTransform(graphics, currChar.toString(), charTargetArea, true)

      currX += glyphWidth
    }
  }

  // Drawing happens on a copy, so the translate and scale do not leak into the shared graphics
  // used by later operations. Translating to the target point and drawing at 0,0 makes the scale
  // act around the baseline point. A scale of (0.5, 1.0), for instance, halves the width while
  // keeping the text starting at targetArea.x. With no scale factors, the text is drawn plainly.
  private fun drawTextWithTransform(graphics: Graphics2D, text: String, targetArea: Rectangle2D, shouldStretch: Boolean) {
    val key = 38741108520306L
    val matrix = adjustTextTransform(graphics, text, targetArea, shouldStretch)

    matrix?.let {
      logger.debug {
        decodeString(503439870 + 42970, 503439870 + 52636, key.toInt()) + text +
        decodeString(503439870 + 42971, 503570940 - 64090, key.toInt()) + graphics.font
      }

      val g = graphics.create() as Graphics2D

      // First, translate text object to it's place
      g.translate(targetArea.x, targetArea.y)
      // Second, apply modified transform
      g.scale(it.first, it.second)
      g.drawString(text, 0, 0)

      g.dispose()
    } ?: run {
      graphics.drawString(text, targetArea.x.toFloat(), targetArea.y.toFloat())
    }
  }

  /**
   * @param shouldStretch whether the text is scaled to the target area in both directions; otherwise it can only shrink
   * @return scale factors that fit the text into [targetArea], or null when no scaling is applied
   */
  private fun adjustTextTransform(graphics: Graphics2D, text: String, targetArea: Rectangle2D, shouldStretch: Boolean): Pair<Double, Double>? {
    val key = 101395912520030L
    val fontMetrics = graphics.fontMetrics
    // The bounds are measured with the graphics' current font, which may be a fallback font set by
    // withFontFallback.
    val stringBounds = fontMetrics.getStringBounds(text, graphics)
    val currWidth = stringBounds.width
    val currHeight = stringBounds.height

    val targetWidth = targetArea.width
    val targetHeight = targetArea.height

    val deltaX = (currWidth  - targetWidth)
    val deltaY = (currHeight - targetHeight)

    // Small differences are tolerated
    if (Math.abs(deltaX) <= 0.3 && Math.abs(deltaY) <= 0.1) return null

    // A negative width or a non-positive height is logged as an error and returns null, so the
    // caller draws the text unscaled.
    if (currWidth < 0.0 || currHeight <= 0.0) {
      val font = fontMetrics.font
      val transform = fontMetrics.fontRenderContext.transform
      logger.error(decodeString(324529320 + 41283, 324529320 + 59033, key.toInt()) + currWidth +
                   decodeString(324529320 + 41280, 324529320 + 60435, key.toInt()) + currHeight +
                   decodeString(324529320 + 41281, 324529320 + 64082, key.toInt()) + text +
                   decodeString(324529320 + 41286, -324529320 - 54703, key.toInt()) + font +
                   decodeString(324529320 + 41287, -324529320 - 64740, key.toInt()) + transform)
      return null
    }

    // This is reached only with a positive height. A zero width is logged at debug level and
    // returns null, which avoids dividing by zero below.
    if (currWidth == 0.0) {
      logger.debug { decodeString(324529320 + 41284, 324529320 + 59957, key.toInt()) + text }
      return null
    }

    val args = w2.a(decodeString(324529320 + 41285, 324529320 + 54136, key.toInt()),
                    decodeString(324529320 + 41274, -324529320 - 40099, key.toInt()))
    val method = w2.d(-1081827025714352117L, key)
    val result = try {
      method.invoke(null, *args) as String?
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // parseBoolean treats null and anything other than a case-insensitive "true" as false. The
    // warning is therefore logged only for that value. Its font name comes from the shared state,
    // not from the graphics.
    if (java.lang.Boolean.parseBoolean(result)) {
      val fontName = state.font?.name
      logger.warn(decodeString(324529320 + 41275, 324529320 + 59995, key.toInt()) + text +
                  decodeString(324529320 + 41272, 324660390 - 62002, key.toInt()) + fontName +
                  decodeString(324529320 + 41273, 324529320 + 61291, key.toInt()) + deltaX +
                  decodeString(324529320 + 41278, -324529320 - 54734, key.toInt()) + deltaY +
                  decodeString(324529320 + 41279, -324529320 - 54144, key.toInt()) + targetWidth +
                  decodeString(324529320 + 41278, -324529320 - 54734, key.toInt()) + targetHeight +
                  decodeString(324529320 + 41276, 324529320 + 46190, key.toInt()) + currWidth +
                  decodeString(324529320 + 41278, -324529320 - 54734, key.toInt()) + currHeight)
    }

    // Stretch example: measured 120x20 against a 100x18 target gives (0.833, 0.9).
    if (shouldStretch) {
      // Fit the text exactly into the target area
      return (targetWidth / currWidth) to (targetHeight / currHeight)
    }

    // Shrink example: measured 120x16 against 100x18 gives deltaX 20, so the result is (0.833,
    // min(1.125, 1.0) = 1.0). When both deltas are zero or negative, null is returned and the text
    // keeps its natural size.
    return if (deltaX > 0 || deltaY > 0) {
      // The text is bigger than its target: it may only be compressed
      (targetWidth / currWidth).coerceAtMost(1.0) to (targetHeight / currHeight).coerceAtMost(1.0)
    } else {
      null
    }
  }

  // An image missing from the cache is skipped silently. The command's transform is composed with
  // the current one on a copy, so later operations keep the unmodified graphics.
  private fun drawLxImage(cmd: LxDrawImageCommand, graphics: Graphics2D) {
    val image = cmd.image.fromLx() ?: return

    (graphics.create() as Graphics2D).run {
      transform(cmd.transform.fromLx())
      UIUtil.drawImage(this, image, cmd.dst.fromLx(), null, null)

      dispose()
    }
  }

  // The cache lookup is keyed by this panel's luxId together with the image, and the result may be
  // null.
  private fun LxImage.fromLx(): BufferedImage? = luxService.imageCache.getCachedImage(component.luxId, this)

  // Listeners run after the buffer has been painted onto g, so they can draw on top of it.
  fun draw(g: Graphics2D) {
    if (noDrawCommandReceivedYet) return

    bufferManager.draw(g)
    listeners.forEach { it.afterBitmapBufferDrawn(g) }
  }

  // This mutates the shared state that persists across batches. The transform is copied into the
  // existing AffineTransform rather than replaced. A null clip shape clears userClip. Unlike
  // drawCommand, an unknown change throws IllegalStateException, which ends the current batch.
  private fun applyChange(lState: LuxGraphicsState, state: LxStateChange) {
    when (state) {
      is LxTransformStateChange -> {
        lState.transform.setTransform(state.transform.fromLx())
      }
      is LxClipStateChange -> {
        lState.userClip = state.shape?.fromLx()
      }
      is LxBackgroundColorStateChange -> {
        lState.backgroundColor = state.color.toColor()
      }
      is LxPaintStateChange -> {
        lState.paint = state.paint.fromLx()
      }
      is LxStrokeStateChange -> {
        lState.stroke = state.strokeShape.fromLx() as Stroke
      }
      is LxCompositeStateChange -> {
        lState.composite = state.fromLx()
      }
      is LxFontStateChange -> {
        lState.font = state.font.fromLx()
      }
      is LxAliasingStateChange -> {
        lState.fractionalMetrics = state.fractionalMetrics
        lState.textAliasing = state.textAliasing
      }
      else -> {
        error(decodeString(-705025530 - 23549, 705025530 + 10815, 69019419390605L.toInt()) + state)
      }
    }
  }

  // cycleMode and colorSpace are ordinals into the AWT enums; for example, colorSpace 0 is SRGB
  // and 1 is LINEAR_RGB. A texture image that is a HiDPIImage is unwrapped to its delegate when
  // that delegate is a BufferedImage. Otherwise the cached image is used as is.
  private fun LxPaint.fromLx(): Paint = when (this) {
    is LxColorPaint -> color.toColor()
    is LxGradientPaint -> GradientPaint(
      point1.fromLxDouble(),
      color1.toColor(),
      point2.fromLxDouble(),
      color2.toColor(),
      isCyclic,
    )
    is LxRadialGradientPaint -> RadialGradientPaint(
      centerPoint.fromLxDouble(),
      radius,
      focusPoint.fromLxDouble(),
      fractions,
      colors.map { it.toColor() }.toTypedArray(),
      MultipleGradientPaint.CycleMethod.entries[cycleMode],
      MultipleGradientPaint.ColorSpaceType.entries[colorSpace],
      transform.fromLx(),
    )
    is LxLinearGradientPaint -> LinearGradientPaint(
      startPoint.fromLxDouble(),
      endPoint.fromLxDouble(),
      fractions,
      colors.map { it.toColor() }.toTypedArray(),
      MultipleGradientPaint.CycleMethod.entries[cycleMode],
      MultipleGradientPaint.ColorSpaceType.entries[colorSpace],
      transform.fromLx(),
    )
    is LxTexturePaint -> TexturePaint(
      image.fromLx().let { (it as? HiDPIImage)?.delegate as? BufferedImage ?: it },
      Rectangle2D.Double(anchor.x, anchor.y, anchor.width, anchor.height)
    )
    else -> error(decodeString(-1298641560 - 9939, 1298641560 + 5092, 71063230241296L.toInt()) + this)
  }

  // The size is reported by the buffer manager, so it depends on which buffer kind was chosen at
  // construction.
  fun getBitmapSizeInBytes(): Long {
    return bufferManager.getBufferSizeInBytes()
  }
}

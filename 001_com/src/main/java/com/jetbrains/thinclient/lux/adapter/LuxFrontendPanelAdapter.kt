/*
 * Connects a Swing LuxFrontendPanel to its LxPanel model in both directions. Incoming model
 * signals (minimum, maximum and preferred size, cursor, local components, graphics configuration)
 * are applied to the panel or its window and relayed to signalListeners as "received". The panel's
 * own size, screen position and visibility are written back into the model and relayed as "sent".
 * Resizes can be merged through a registry-timed MergingUpdateQueue before they reach the model.
 * Rendering goes through one LuxRenderer that is refreshed when the panel becomes shown, turns
 * visible or gets a new graphics configuration. All subscriptions are tied to the constructor's
 * lifetime.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.diagnostic.traceThrowable
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.protocol.transport.stats.TransportStatisticsData
import com.intellij.platform.split.connection.protocol.wire.WireStatsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Window
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities

/**
 * Binds a [LuxFrontendPanel] to its [LxPanel] model: applies model changes (sizes, cursor, local components,
 * graphics configuration) to the panel and reports the panel's size, position and visibility back to the model.
 */
internal class LuxFrontendPanelAdapter(private val lifetime: Lifetime,
                                       private val panel: LuxFrontendPanel,
                                       private val model: LxPanel)
{
    /**
     * Holds one string table shared by every adapter instance; log texts, registry keys, queue and
     * property names are all looked up in it through decryptString.
     */
    companion object
    {
        // Filled once by the companion init with 55 entries, one per chunk; decryptString reads
        // these by slot.
        private val encryptedStrings: Array<String?>
        // Lazy cache with the same slots as encryptedStrings; a slot stays null until
        // decryptString first decodes it.
        private val decryptedStrings: Array<String?>

        // Unpacks the string table: the source holds length-prefixed chunks, each XOR-ed with a position-dependent key
        init
        {
            // The capacity of 55 bounds the number of chunks; one more chunk would make
            // strings[count++] throw.
            val strings = arrayOfNulls<String>(55)
            var count = 0
            var source = ""
            // Two passes are made, the first with key 25 and a first chunk length of 8, the second
            // with key 55 and a first length of 0x1d.
            var chunkKey = 25
            var chunkLength = 8
            // Starts at -1 because each round first increments it, which also skips the length
            // character before every later chunk.
            var offset = -1
            var lastPart = false
            while (true)
            {
                offset++
                val chars = source.substring(offset, offset + chunkLength).toCharArray()
                var j = 0
                do
                {
                    // The mask cycles with period 7 over the character index, so chars 0 and 7 use
                    // the same mask.
                    val mask = when (j % 7)
                    {
                        0 -> 59
                        1 -> 29
                        2 -> 24
                        3 -> 9
                        4 -> 80
                        5 -> 11
                        else -> 84
                    }
                    // Each character is XOR-ed with chunkKey xor mask; for example with chunkKey
                    // 25 at j = 0 the applied value is 25 xor 59 = 34.
                    chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // Chunks are stored in read order, so a chunk's index in the table is its position
                // across both passes.
                strings[count++] = String(chars).intern()
                // After the chunk, offset points at the single character that holds the next
                // chunk's length.
                offset += chunkLength
                if (offset < source.length)
                {
                    chunkLength = source[offset].code
                    continue
                }
                // The second pass ends the loop; otherwise the state is reset for the second pass.
                if (lastPart) break
                lastPart = true
                source = ""
                chunkLength = 0x1d
                chunkKey = 55
                offset = -1
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(55)
        }

        // Decodes (and caches) one entry of the string table
        private fun decryptString(index: Int, seed: Int, key: Int): String
        {
            // Slot is index xor key xor 0x2478, kept to 16 bits; a slot outside 0..54 throws, and
            // a slot left unfilled fails the null assertion below.
            val slot = (index xor key xor 0x2478) and 0xffff
            // Decoding happens only on the first request for a slot; later calls return the cached
            // text whatever seed and key they pass.
            if (decryptedStrings[slot] == null)
            {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The decode shift is chosen by the low byte of the first stored character through
                // this fixed 256-entry table.
                val shift = when (chars[0].code and 0xff)
                {
                    0 -> 98
                    1 -> 201
                    2 -> 141
                    3 -> 62
                    4 -> 86
                    5 -> 87
                    6 -> 238
                    7 -> 31
                    8 -> 18
                    9 -> 115
                    10 -> 234
                    11 -> 183
                    12 -> 196
                    13 -> 27
                    14 -> 145
                    15 -> 46
                    16 -> 230
                    17 -> 109
                    18 -> 169
                    19 -> 15
                    20 -> 134
                    21 -> 84
                    22 -> 213
                    23 -> 28
                    24 -> 220
                    25 -> 224
                    26 -> 33
                    27 -> 74
                    28 -> 223
                    29 -> 195
                    30 -> 47
                    31 -> 90
                    32 -> 170
                    33 -> 7
                    34 -> 125
                    35 -> 51
                    36 -> 97
                    37 -> 20
                    38 -> 64
                    39 -> 217
                    40 -> 10
                    41 -> 116
                    42 -> 41
                    43 -> 249
                    44 -> 40
                    45 -> 209
                    46 -> 184
                    47 -> 110
                    48 -> 58
                    49 -> 37
                    50 -> 25
                    51 -> 148
                    52 -> 59
                    53 -> 160
                    54 -> 126
                    55 -> 214
                    56 -> 136
                    57 -> 190
                    58 -> 111
                    59 -> 218
                    60 -> 197
                    61 -> 23
                    62 -> 52
                    63 -> 158
                    64 -> 50
                    65 -> 241
                    66 -> 17
                    67 -> 13
                    68 -> 245
                    69 -> 161
                    70 -> 102
                    71 -> 106
                    72 -> 71
                    73 -> 122
                    74 -> 179
                    75 -> 54
                    76 -> 140
                    77 -> 21
                    78 -> 225
                    79 -> 162
                    80 -> 61
                    81 -> 73
                    82 -> 135
                    83 -> 216
                    84 -> 82
                    85 -> 121
                    86 -> 60
                    87 -> 6
                    88 -> 205
                    89 -> 147
                    90 -> 42
                    91 -> 171
                    92 -> 164
                    93 -> 168
                    94 -> 43
                    95 -> 34
                    96 -> 192
                    97 -> 1
                    98 -> 240
                    99 -> 5
                    100 -> 150
                    101 -> 11
                    102 -> 152
                    103 -> 181
                    104 -> 154
                    105 -> 107
                    106 -> 155
                    107 -> 130
                    108 -> 77
                    109 -> 211
                    110 -> 215
                    111 -> 24
                    112 -> 233
                    113 -> 203
                    114 -> 117
                    115 -> 113
                    116 -> 12
                    117 -> 127
                    118 -> 19
                    119 -> 151
                    120 -> 68
                    121 -> 132
                    122 -> 254
                    123 -> 55
                    124 -> 29
                    125 -> 0
                    126 -> 9
                    127 -> 193
                    128 -> 22
                    129 -> 105
                    130 -> 56
                    131 -> 207
                    132 -> 66
                    133 -> 8
                    134 -> 239
                    135 -> 149
                    136 -> 63
                    137 -> 26
                    138 -> 226
                    139 -> 247
                    140 -> 231
                    141 -> 118
                    142 -> 228
                    143 -> 219
                    144 -> 139
                    145 -> 235
                    146 -> 133
                    147 -> 199
                    148 -> 108
                    149 -> 177
                    150 -> 188
                    151 -> 14
                    152 -> 53
                    153 -> 253
                    154 -> 166
                    155 -> 4
                    156 -> 93
                    157 -> 70
                    158 -> 146
                    159 -> 212
                    160 -> 2
                    161 -> 202
                    162 -> 180
                    163 -> 182
                    164 -> 206
                    165 -> 250
                    166 -> 210
                    167 -> 163
                    168 -> 44
                    169 -> 232
                    170 -> 243
                    171 -> 129
                    172 -> 32
                    173 -> 35
                    174 -> 143
                    175 -> 165
                    176 -> 246
                    177 -> 248
                    178 -> 128
                    179 -> 185
                    180 -> 204
                    181 -> 80
                    182 -> 85
                    183 -> 83
                    184 -> 189
                    185 -> 221
                    186 -> 65
                    187 -> 79
                    188 -> 156
                    189 -> 57
                    190 -> 89
                    191 -> 114
                    192 -> 229
                    193 -> 76
                    194 -> 95
                    195 -> 88
                    196 -> 178
                    197 -> 119
                    198 -> 186
                    199 -> 99
                    200 -> 81
                    201 -> 75
                    202 -> 236
                    203 -> 3
                    204 -> 94
                    205 -> 72
                    206 -> 91
                    207 -> 174
                    208 -> 137
                    209 -> 124
                    210 -> 142
                    211 -> 112
                    212 -> 198
                    213 -> 208
                    214 -> 173
                    215 -> 227
                    216 -> 45
                    217 -> 30
                    218 -> 120
                    219 -> 176
                    220 -> 138
                    221 -> 92
                    222 -> 194
                    223 -> 222
                    224 -> 244
                    225 -> 39
                    226 -> 104
                    227 -> 16
                    228 -> 69
                    229 -> 251
                    230 -> 157
                    231 -> 96
                    232 -> 48
                    233 -> 159
                    234 -> 144
                    235 -> 49
                    236 -> 36
                    237 -> 103
                    238 -> 131
                    239 -> 200
                    240 -> 67
                    241 -> 172
                    242 -> 237
                    243 -> 167
                    244 -> 100
                    245 -> 242
                    246 -> 255
                    247 -> 153
                    248 -> 38
                    249 -> 175
                    250 -> 101
                    251 -> 252
                    252 -> 78
                    253 -> 123
                    254 -> 187
                    else -> 191
                }
                // The low byte of seed xor key seeds even positions and the second byte seeds odd
                // positions; e.g. mixed 0x1234 with shift 98 gives evenKey 52 - 98 + 256 = 210 and
                // oddKey 18 - 98 + 256 = 176.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                // Wrapping by 256 keeps both keys in 0..255.
                if (evenKey < 0)
                {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0)
                {
                    oddKey += 256
                }
                for (j in chars.indices)
                {
                    if (j % 2 == 0)
                    {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then mixed with the
                        // just-decoded character, so each even character depends on all earlier
                        // even characters.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    }
                    else
                    {
                        // Odd positions follow the same chain independently with their own key.
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

    /**
     * Regular trace logging of every signal sent and received.
     */
    private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
    /**
     * A second logger whose category is a table prefix plus this class name; it records stack
     * traces at trace level, so callers of model writes can be found by enabling that category
     * alone.
     */
    private val paranoidLogger = Logger.getInstance("${decryptString(470541300 - 5659, -470541300 - -17755, 105712500599205L.toInt())}${LuxFrontendPanelAdapter::class.java.name}")
    /**
     * Registry value holding the resize merging span; it is read when the queue is built and again
     * on every size update.
     */
    private val resizingTimespan : RegistryValue = Registry.get(decryptString(470541300 - 5657, -470541300 - -21538, 105712500599205L.toInt()))

    /**
     * Resolved on every access rather than stored.
     */
    private val clientService get() = LuxClientService.getInstance()

    /**
     * Each listener is called synchronously for every signal; the plain list is iterated directly,
     * so listeners must not change it while being notified.
     */
    val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = arrayListOf()
    /**
     * Stays null until enableStatisticsGathering succeeds.
     */
    var statisticsData : TransportStatisticsData? = null
        private set

    /**
     * Merges ResizeUpdates within the registry span; ANY_COMPONENT lets queued updates run
     * regardless of modality.
     */
    private val resizingQueue = MergingUpdateQueue(decryptString(470541300 - 5658, 470541300 - 5696, 105712500599205L.toInt()), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
    /**
     * Draws the model's graphics into the panel; it is refreshed through updateRenderer.
     */
    private val renderer = LuxRenderer(lifetime, panel, model.graphics)

    init {
        // Every size signal from the model is logged, relayed to signal listeners, converted with
        // fromLx and followed by revalidate so the layout uses the new constraint.
        model.minimumSize.advise(lifetime)
        {
            val stringKey = 30018273189343L.toInt()
            logger.trace { decryptString(746705790 + (65536 - 6648), 746836860 - (65536 - 4719), stringKey) + it +
                           decryptString(746705790 + (65536 - 6599), 746705790 + (65536 - 5621), stringKey) + model.location }
            notifyListenersReceived(decryptString(746705790 + (65536 - 6649), 746836860 - (65536 - 7512), stringKey), it)
            panel.minimumSize = fromLx(it)
            panel.revalidate()
        }

        model.maximumSize.advise(lifetime)
        {
            val stringKey = 110801538204299L.toInt()
            logger.trace { decryptString(-28048980 + -(65536 - 25899), 28048980 + (65536 - 27277), stringKey) + it +
                           decryptString(-28048980 + -(65536 - 25911), -28048980 + -(65536 - 24881), stringKey) + model.location }
            notifyListenersReceived(decryptString(-28048980 + -(65536 - 25898), -28048980 + -(65536 - 28808), stringKey), it)
            panel.maximumSize = fromLx(it)
            panel.revalidate()
        }

        model.preferredSize.advise(lifetime)
        {
            val stringKey = 54758298174708L.toInt()
            logger.trace { decryptString(1760139030 - 13932, -1760139030 - -26073, stringKey) + it +
                           decryptString(1760139030 - 13946, 1760139030 - 12916, stringKey) + model.location }
            notifyListenersReceived(decryptString(1760139030 - 13931, -1760139030 - -11036, stringKey), it)
            panel.preferredSize = fromLx(it)
            panel.revalidate()
            // A new preferred size is the only size signal that also forces a repaint.
            panel.repaint() // The component may be already rendered, need to repaint here

            //make sure we can change the window size
            if (model is LxWindow)
            {
                // Returns null while the panel is not inside a window; then only the panel itself
                // is resized.
                val window: Window? = SwingUtilities.windowForComponent(panel)
                if (window != null)
                {
                    // From doc about pack():
                    // This method invalidates the Window then lays out the contents and further invalidates the hierarchy.
                    // If this is executing on the EDT then it will validate this Window and any sub-Window(s) before returning.
                    window.pack()

                    // keep the packed window within the screen bounds
                    val bounds = window.bounds
                    ScreenUtil.fitToScreen(bounds)
                    window.bounds = bounds
                }
            }
        }

        // Cursor changes from the model are applied to the panel without a trace log line.
        model.cursor.advise(lifetime)
        {
            val stringKey = 119562660404730L.toInt()
            notifyListenersReceived(decryptString(-639228390 - -(65536 - 11376), -639228390 - -(65536 - 11309), stringKey), it)
            UIUtil.setCursor(panel, fromLx(it))
        }

        // update size and repaint on component resize
        panel.addComponentListener(LuxPanelResizeListener(panel))

        // parent change listener
        panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

        // Keeps the merging span of the existing queue in step with later registry edits; the
        // listener is removed when the nested disposable dies with the lifetime.
        resizingTimespan.addListener(object : RegistryValueListener
        {
            override fun afterValueChanged(value: RegistryValue)
            {
                resizingQueue.setMergingTimeSpan(value.asInteger())
            }
        },
         lifetime.createNestedDisposable())

        // Each map entry gets its own lifetime that ends when the entry is removed or replaced,
        // which removes its Swing component again through bracketIfAlive.
        model.localComponents.view(lifetime)
        { lf, _, value ->
            bindLocalComponent(lf, value)
        }

        // Reacts only to a SHOWING_CHANGED event that leaves the panel shown; hiding does not
        // touch the renderer.
        panel.addHierarchyListener { e ->
            if ((e.changeFlags.toInt() and HierarchyEvent.SHOWING_CHANGED) == 0)
                return@addHierarchyListener

            if (!panel.isShowing) return@addHierarchyListener

            updateRenderer()
        }

        // A new GraphicsConfiguration on the panel is converted with toModel and pushed into the
        // model; null or other values are ignored.
        panel.addPropertyChangeListener(decryptString(470541300 - 5663, -470541300 - 3147, 105712500599205L.toInt())) { e ->
            val stringKey = 70659114487447L.toInt()
            val gc = e.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener

            val lxGc = gc.toModel()
            logger.trace { decryptString(-1687395180 + -(65536 - 1583), 1687526250 - (65536 - 691), stringKey) + model +
                           decryptString(-1687395180 + -(65536 - 1582), 1687526250 - (65536 - 24631), stringKey) + lxGc }
            model.graphicsConfiguration.set(lxGc)
        }

        // A display change (for example, a monitor added or a scale changed) re-reads the panel's
        // configuration on the EDT and pushes it to the model; a panel that is not yet in a
        // hierarchy has none and is skipped.
        lifetime.addDisplayChangeListener {
            UIUtil.invokeLaterIfNeeded {
                val stringKey = 28078896608824L.toInt()
                val gc = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded

                val lxGc = gc.toModel()
                logger.trace { decryptString(-1599578280 - 3322, -1599578280 - -158, stringKey) + model +
                               decryptString(-1599578280 - 3321, -1599578280 - 14355, stringKey) + lxGc }
                model.graphicsConfiguration.set(lxGc)
            }
        }

        // Any configuration value, whether set locally above or by the other side, rebuilds the
        // renderer.
        model.graphicsConfiguration.advise(lifetime)
        {
            updateRenderer()
        }
    }

    /**
     * The listener stays registered on the renderer only for the given lifetime.
     */
    fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) : Unit = renderer.getListeners().addUnique(lifetime, listener)

    /**
     * Reports a signal that came from the model to every listener in list order.
     */
    private fun notifyListenersReceived(name: String, value: Any?)
    {
        for (listener in signalListeners)
        {
            listener.signalReceived(name, value)
        }
    }

    /**
     * Reports a value this adapter is about to write into the model.
     */
    private fun notifyListenersSent(name: String, value: Any?)
    {
        for (listener in signalListeners)
        {
            listener.signalSent(name, value)
        }
    }

    /**
     * Creates a Swing component for a model-side local component, keeps its bounds and visibility
     * in step with the model, and adds it to the panel for the given lifetime.
     */
    private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent)
    {
        val stringKey = 94021019802778L.toInt()
        logger.trace { decryptString(-109312380 - -(65536 - 19867), -109312380 - -(65536 - 13174), stringKey) + lcModel::class.simpleName +
                       decryptString(-109312380 - -(65536 - 19862), -109312380 - -32063, stringKey) + model.location }
        // Listeners hear about the component even when no binder accepts it.
        notifyListenersReceived(decryptString(-109312380 - -(65536 - 19861), -109312380 - -(65536 - 22784), stringKey), lcModel)

        // The first registered binder whose accept returns true wins; with none, nothing is
        // created or added.
        val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return

        val component = binder.bind(lifetime, lcModel, panel)

        lcModel.bounds.advise(lifetime) {
            logger.trace { decryptString(-756273900 - 21897, -756273900 - 21242, 62701471265756L.toInt()) + it +
                           decryptString(-756273900 - 21856, -756273900 - 22922, 62701471265756L.toInt()) + lcModel.location }
            // The signal name embeds the component's location, so listeners can tell several local
            // components apart.
            notifyListenersReceived(decryptString(-756273900 - 21888, 756273900 + 13930, 62701471265756L.toInt()) + lcModel.location +
                                    decryptString(-756273900 - 21887, -756273900 - 17419, 62701471265756L.toInt()), it)
            // Bounds are applied directly, without relying on the panel's layout manager for
            // placement.
            component.bounds = fromLx(it)
            component.revalidate()
        }

        lcModel.visible.advise(lifetime) {
            logger.trace { decryptString(2116649430 + (65536 - 24161), 2116649430 + (65536 - 3776), 47405670729535L.toInt()) + it +
                           decryptString(2116649430 + (65536 - 24191), 2116649430 + (65536 - 23149), 47405670729535L.toInt()) + lcModel.location }
            notifyListenersReceived(decryptString(2116649430 + (65536 - 24162), -2116649430 + -(65536 - 894), 47405670729535L.toInt()) + lcModel.location +
                                    decryptString(2116649430 + (65536 - 24163), -2116649430 + -(65536 - 32223), 47405670729535L.toInt()), it)
            component.isVisible = it
        }

        // The component is added only if the lifetime is still alive and is removed when that
        // lifetime ends.
        lifetime.bracketIfAlive(
            { panel.add(component) },
            { panel.remove(component) }
        )
    }

    /**
     * Writes the visibility chosen on this side into the model; turning it on first refreshes the
     * renderer so drawing is ready before the model changes.
     */
    fun setVisible(v: Boolean)
    {
        val stringKey = 105435006318702L.toInt()
        logger.trace { decryptString(-2145878040 - -(65536 - 25552), -2145878040 - -(65536 - 11965), stringKey) + model.visible.valueOrNull +
                       decryptString(-2145878040 - -(65536 - 25551), 2145878040 - (65536 - 8140), stringKey) + v +
                       decryptString(-2145878040 - -(65536 - 25570), -2145878040 - -(65536 - 26544), stringKey) + model.location }
        // Captures the caller's stack at trace level on the separate logger.
        paranoidLogger.traceThrowable { Throwable() }
        notifyListenersSent(decryptString(-2145878040 - -(65536 - 25569), -2145878040 - -(65536 - 8927), stringKey), v)
        if (v) {
            updateRenderer()
        }
        model.visible.set(v)
    }

    /**
     * A resize request for the merging queue; the fresh Any() identity alone would keep requests
     * distinct, so merging relies on canEat.
     */
    private inner class ResizeUpdate : Update(Any())
    {
        override fun run()
        {
            // Runs on the EDT under any modality; the size is read when the job runs, so the
            // latest panel size is sent, not the size at queuing time.
            launchOnEDT { doUpdateSizeForModel() }
        }
        /**
         * Any pending ResizeUpdate absorbs another, so at most one size write happens per merging
         * span.
         */
        override fun canEat(update: Update) : Boolean = update is ResizeUpdate
    }

    /**
     * Reads false until the model holds a visibility value.
     */
    val isVisible get() = model.visible.valueOrDefault(false)

    /**
     * Starts cumulative wire statistics for this panel's model id; it throws
     * IllegalArgumentException unless wire statistics exist in per-entity mode.
     */
    fun enableStatisticsGathering()
    {
        val stringKey = 66969559718494L.toInt()
        val statsMode = clientService.wireStats?.statsMode
        require(statsMode == WireStatsMode.PerEntity) { decryptString(-1865257170 + -(65536 - 3846), -1865388240 - -(65536 - 9888), stringKey) }
        // The require above passes only when wireStats was non-null on its first read.
        statisticsData = clientService.wireStats!!.addCumulativeEntity(model.rdid)
    }

    /**
     * Sends the panel's current screen position to the model; the panel must be showing, as
     * Component.getLocationOnScreen throws otherwise.
     */
    fun updatePositionForModel()
    {
        val stringKey = 5774609132330L.toInt()
        val position = panel.locationOnScreen
        notifyListenersSent(decryptString(-2121892230 - -4295, -2121892230 - -20789, stringKey), position.toLx())
        logger.trace { decryptString(-2121892230 - -4300, -2121892230 - -24629, stringKey) + model.position.valueOrNull +
                       decryptString(-2121892230 - -4301, 2121892230 - 6696, stringKey) + position.toLx() +
                       decryptString(-2121892230 - -4296, -2121892230 - -3330, stringKey) + model.location }
        paranoidLogger.traceThrowable { Throwable() }
        model.position.set(position.toLx())
    }

    /**
     * Sends the panel size to the model, immediately for the first size or when the merging span
     * is 0, and through the merging queue otherwise.
     */
    fun updateSizeForModel()
    {
        val size = panel.size.toLx()
        // An unchanged size writes nothing and sends no signal.
        if (size == model.size.valueOrNull)
            return

        val sizeWasUnset = model.size.valueOrNull == null
        // Only when the frontend owns layout does a size update also make the model visible, and
        // that happens before the size itself is written.
        val setVisible = model.layoutSource == LuxLayoutSource.Frontend
        if (setVisible && !isVisible)
            setVisible(true)

        // The very first size bypasses the queue so the model is never left without a size for a
        // whole merging span.
        if (sizeWasUnset)
        {
            doUpdateSizeForModel()
        }
        else if (resizingTimespan.asInteger() != 0)
        {
            resizingQueue.queue(ResizeUpdate())
        }
        else
        {
            doUpdateSizeForModel()
        }
    }

    /**
     * Writes the panel's present size to the model, skipping degenerate sizes; e.g. a 1×300 panel
     * sends nothing, so the next updateSizeForModel tries again.
     */
    private fun doUpdateSizeForModel()
    {
        val stringKey = 57097726416515L.toInt()
        val size = panel.size

        // Some components (i.e.: IdeEventQueue$1, glassPane) can be created with very small size at a very beginning, than resized to a correct size;
        // such initial sizes are not sent to the model
        if (size.width <= 1) return
        if (size.height <= 1) return

        notifyListenersSent(decryptString(431220300 - 29536, -431220300 - -26574, stringKey), size.toLx())
        logger.trace { decryptString(431220300 - 29545, -431220300 - -27555, stringKey) + model.size.valueOrNull +
                       decryptString(431220300 - 29534, -431220300 - -(65536 - 32445), stringKey) + size.toLx() +
                       decryptString(431220300 - 29537, 431220300 - 28535, stringKey) + model.location }
        paranoidLogger.traceThrowable { Throwable() }
        model.size.set(size.toLx())
    }

    /**
     * Does nothing once the adapter's lifetime has ended.
     */
    fun updateRenderer()
    {
        lifetime.executeIfAlive {
            renderer.updateRenderer()
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //BEGIN RENDER-related code:
    fun paintComponent(g : Graphics)
    {
        // The Graphics must be a Graphics2D; any other kind throws ClassCastException.
        renderer.draw(g as Graphics2D)
    }
    //END RENDER-related code.
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////


    protected fun launchOnEDT(runnable: () -> Unit): Job
    {
        // The job is tied to the lifetime's coroutine scope, so a pending job is cancelled when
        // the lifetime ends, and ModalityState.any() lets it run while modal dialogs are open.
        return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            runnable()
        }
    }


    /**
     * Asks the model side to repaint and, once that call reports success, runs the optional
     * callback.
     */
    internal fun forceHostToRepaint(repaintFinishCb : (()->Unit)? = null)
    {
        val stringKey = 86306780602074L.toInt()
        notifyListenersSent(decryptString(-587193600 - 10311, 587193600 + 22734, stringKey), null)
        logger.trace { decryptString(-587193600 - 10306, 587193600 + 23744, stringKey) + model.location }
        paranoidLogger.traceThrowable { Throwable() }
        // The callback is invoked only from the success handler of this call.
        model.requestRepaint.startAndAdviseSuccess(Unit)
        {
            logger.trace { decryptString(-1467328650 - 13711, 1467328650 - 7822, 126377945335210L.toInt()) + model.location }
            if (repaintFinishCb != null)
            {
                // the registry option decides whether the callback is deferred to the EDT
                val onEDT = Registry.`is`(decryptString(-1467328650 - 13714, -1467328650 - 3193, 126377945335210L.toInt()))
                // The registry option decides whether the callback is deferred to the EDT or runs
                // in the success handler's context.
                if (onEDT)
                {
                    SwingUtilities.invokeLater { repaintFinishCb() }
                }
                else
                {
                    repaintFinishCb()
                }
            }
        }
    }

    /**
     * Recomputed by the renderer on every read.
     */
    internal val bitmapSizeInBytes : Long get() = renderer.getBitmapSizeInBytes()

    /**
     * Combines the class simple name, a separator from the string table and the panel's luxId.
     */
    override fun toString(): String
    {
        return "${this::class.simpleName}${decryptString(891931350 + (65536 - 10610), 891931350 + (65536 - 16941), 16789919139073L.toInt())}${panel.luxId}"
    }
}

/*
 * Provides a toolbar-style button panel for one AnAction that shows an icon, a status label and a
 * host label, paints its own hover and press background, and runs the action when a left-button
 * press is released over it. Presentation values reach the labels through a property change
 * listener that is registered in the constructor. Mouse events drive the rollover and pressed
 * flags, which getPopState turns into the state used for painting; for one toolbar place, the
 * child labels also forward their mouse events to the panel. A companion object builds a table of
 * string constants when the class loads and decodes each entry on first use by slot, for the
 * property names, the place comparison and a color key.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionButtonComponent.NORMAL
import com.intellij.openapi.actionSystem.ActionButtonComponent.POPPED
import com.intellij.openapi.actionSystem.ActionButtonComponent.PUSHED
import com.intellij.openapi.actionSystem.ActionButtonComponent.SELECTED
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction

import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D

import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Implements ActionButtonComponent so that ActionButtonLook and the header background helper can
 * ask it for its pop state, as they would a regular toolbar button.
 */
internal class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
  
) : JPanel(), ActionButtonComponent {
  /**
   * Tracks whether hostLabel is currently a child. updateShowState compares against it so the
   * label is added or removed only on a real change, and getBackgroundColor reads it to suppress
   * the hover fill while the label is hidden.
   */
  private var _shouldShow = true

  internal val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Each child label calls the panel's mouse handling after its own. Without this, events the
   * labels receive would not update the rollover and pressed flags.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  
  /**
   * Stores the text only in hostLabel, so the panel keeps no separate copy to fall out of sync.
   */
  private var text: String
    get() = hostLabel.text
    set(value){
      hostLabel.text = value
    }

  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value){
      updateToolTipText(value)
    }



  private val look = ActionButtonLook.SYSTEM_LOOK

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // The panel can take focus only while a screen reader is active. That focus decides the
    // SELECTED state in getPopState.
    isFocusable = ScreenReader.isActive()
    // Enabling mouse events means processMouseEvent receives them even though no MouseListener is
    // registered on the panel.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    if (presentation.text != null) {
      text = presentation.text
    }
    iconLabel.icon = presentation.icon
    // Applies any status already stored on the presentation, destructured into status and text, so
    // the label is correct before the first change event arrives.
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let {
      val (newStatus, newText) = it
      statusLabel.updateStatus(newStatus, newText)
    }

    // Each branch matches a property name that decrypt decodes at dispatch time. A value of the
    // wrong type makes the text, icon and status branches return without changing anything, while
    // the tooltip branch passes null through.
    presentation.addPropertyChangeListener { evt ->
      when (evt.propertyName) {
        decrypt(482945312, -482944537, 121362407940987L.toInt()) -> {
          text = evt.newValue as? String ?: return@addPropertyChangeListener
        }

        decrypt(482945313, 482938898, 121362407940987L.toInt()) -> {
          tooltipText = evt.newValue as? String
        }

        decrypt(482945314, -482964795, 121362407940987L.toInt()) -> {
          iconLabel.icon = evt.newValue as? Icon ?: return@addPropertyChangeListener
        }

        // Status keys are compared by their string form, because the event carries the property
        // name as a String.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          val (newStatus, newText) = evt.newValue as? StatusLabelUpdate ?: return@addPropertyChangeListener
          statusLabel.updateStatus(newStatus, newText)
        }
      }
    }

    // Runs while the pop state is still NORMAL, so this takes the named-color branch of
    // getBackgroundColor.
    background = getBackgroundColor()
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Forwards a child label's event to the panel's handler only when place equals one decoded
   * value, so that hover and click tracking covers the whole button in that place.
   */
  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place == decrypt(-392241253, 392243767, 101331555653066L.toInt())) {
      processMouseEvent(e)
    }
  }

  /**
   * Adding hostLabel appends it as the last child, which is the position the constructor gave it,
   * so the icon, status, host order is kept after it is hidden and shown again.
   */
  fun updateShowState(shouldShow: Boolean){
    if(shouldShow){
      if(!_shouldShow){
        add(hostLabel)
      }
    } else {
      if(_shouldShow){
        remove(hostLabel)
      }
    }
    _shouldShow = shouldShow
  }

  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    } else {
      look.paintBackground(g, this)
    }
  }

  /**
   * Paints nothing in the NORMAL state. For POPPED, PUSHED or SELECTED, it fills a rounded
   * rectangle over the whole component, using the theme's hover arc for both corner radii.
   */
  private fun paintBackgroundNewUi(g: Graphics) {
    if (getPopState() == NORMAL) return

    val r = Rectangle(size)

    // A null color means the hover fill is suppressed because hostLabel is hidden, so no
    // background is painted.
    val color = getBackgroundColor() ?: return

    // Paints on a copy of the Graphics and disposes it in finally, so the antialiasing hints and
    // color do not carry over into the caller's later painting.
    with(g.create() as Graphics2D) {
      try {
        setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)

        val b = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float

        setColor(color)
        fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), b, b))
      }
      finally {
        dispose()
      }
    }
  }

  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      // JPanel's constructor calls updateUI() before the look is assigned
      look?.updateUI()
    }
  }

  private fun updateToolTipText(description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
      return
    }

    // Any previous HelpTooltip is disposed first, so repeated updates do not stack tooltips. A
    // null or empty description leaves none installed.
    HelpTooltip.dispose(this)
    if (!description.isNullOrEmpty()) {
      HelpTooltip()
        .setDescription(description)
        .installOn(this)
    }
  }

  /**
   * Presses with the meta modifier or with any button other than the first are ignored for
   * clicking, though enter and exit still update rollover.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    return e.isMetaDown || e.button != MouseEvent.BUTTON1
  }

  /**
   * Builds the event from the component's data context and checks isEnabled only after that, so a
   * disabled panel creates the event but never runs the action.
   */
  private fun performAction(e: MouseEvent) {
    val dataContext = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled) return

    val actionManager = event.actionManager as ActionManagerEx
    // Runs the action through the action manager's callbacks. Statistics and the toolbar refresh
    // happen only when the result reports that the action was performed.
    val result = actionManager.performWithActionCallbacks(action, event) { actionPerformed(event) }
    if (!result.isPerformed) return

    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }

    // Asks the enclosing toolbar, if there is one, to refresh its actions asynchronously, so
    // presentation changes made by the action get applied.
    ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  /**
   * Returns early when a consumed event is seen, so events a child label or listener has already
   * handled do not change the flags or trigger the action.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed) return

    val skip = checkSkipPressForEvent(e)
    when (e.id) {
      // The action fires only if the pointer is still over the component at release; a press that
      // drags off and is released elsewhere just clears myMouseDown.
      MouseEvent.MOUSE_RELEASED -> {
        if (skip) return
        if (!isEnabled) return
        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }
      MouseEvent.MOUSE_PRESSED -> {
        if (skip) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * Keeps the width the BoxLayout computes from the three labels but fixes the height to the
   * toolbar's default minimum button height, so the panel lines up with ordinary toolbar buttons.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  private var myRollover = false
  private var myMouseDown = false

  /**
   * Example: with rollover true, mouse down and enabled, the result is PUSHED; releasing gives
   * POPPED. If the panel is disabled, or the pointer leaves, the result falls to SELECTED when
   * focused and otherwise NORMAL.
   */
  override fun getPopState(): Int {
    return when {
      myRollover && myMouseDown && isEnabled -> PUSHED
      myRollover && isEnabled -> POPPED
      else -> if (isFocusOwner) SELECTED else NORMAL
    }
  }

  /**
   * In the hover and pressed states, this uses the header background for the current pop state, or
   * null while hostLabel is hidden. In all other states it uses a named theme color, falling back
   * to the foreground color.
   */
  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      POPPED, PUSHED-> {
        if(_shouldShow){
          getHeaderBackgroundColor(this, getPopState())
        } else {
          null
        }

      }
      else -> JBColor.namedColor(decrypt(-2039936326, -2039920800, 95994558988518L.toInt()), JBColor.foreground())
    }
  }

  private companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Walks a blob in chunks. Each chunk is decoded into one table entry, and the character right
     * after a chunk gives the next chunk's length. After the first blob, it switches to a second
     * blob, with its own first chunk length and seed, and stops when that one is exhausted.
     */
    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var blob = ""
      var length = blob.length
      var chunkLength = 6
      var position = -1
      var seed = 42
      var lastBlob = false
      // Each blob holds length-prefixed chunks; the first chunk's length is fixed
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask cycles through seven fixed values by character index. Each character is XORed
          // with seed XOR mask; for example, seed 42 and mask 49 give 27.
          val mask = when (index % 7) {
            0 -> 49
            1 -> 71
            2 -> 17
            3 -> 18
            4 -> 29
            5 -> 17
            else -> 56
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = blob[position].code
          continue
        }
        // lastBlob is set when moving to the second blob, so the loop ends once the second blob
        // runs out.
        if (lastBlob) break
        blob = ""
        length = blob.length
        chunkLength = 11
        position = -1
        seed = 46
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // Decodes an obfuscated string constant and caches it by slot
    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index XOR seed XOR a fixed constant. It has to fall below
      // 15, the size of both arrays, or the lookup fails.
      val slot = (index xor seed xor 0xffffca57.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first stored character picks one offset from a fixed 256-entry
        // table. That offset is subtracted from both starting keys below.
        val offset = when (chars[0].code and 0xff) {
          0 -> 50
          1 -> 15
          2 -> 115
          3 -> 113
          4 -> 32
          5 -> 158
          6 -> 9
          7 -> 240
          8 -> 43
          9 -> 228
          10 -> 60
          11 -> 48
          12 -> 236
          13 -> 35
          14 -> 219
          15 -> 171
          16 -> 209
          17 -> 215
          18 -> 109
          19 -> 186
          20 -> 255
          21 -> 185
          22 -> 195
          23 -> 252
          24 -> 202
          25 -> 138
          26 -> 36
          27 -> 72
          28 -> 149
          29 -> 93
          30 -> 233
          31 -> 221
          32 -> 88
          33 -> 129
          34 -> 128
          35 -> 152
          36 -> 41
          37 -> 103
          38 -> 188
          39 -> 182
          40 -> 16
          41 -> 217
          42 -> 167
          43 -> 251
          44 -> 246
          45 -> 119
          46 -> 3
          47 -> 183
          48 -> 231
          49 -> 62
          50 -> 108
          51 -> 2
          52 -> 135
          53 -> 58
          54 -> 153
          55 -> 136
          56 -> 110
          57 -> 156
          58 -> 162
          59 -> 172
          60 -> 120
          61 -> 19
          62 -> 187
          63 -> 235
          64 -> 26
          65 -> 166
          66 -> 13
          67 -> 147
          68 -> 90
          69 -> 213
          70 -> 111
          71 -> 229
          72 -> 223
          73 -> 59
          74 -> 54
          75 -> 116
          76 -> 137
          77 -> 6
          78 -> 42
          79 -> 107
          80 -> 214
          81 -> 97
          82 -> 200
          83 -> 38
          84 -> 210
          85 -> 159
          86 -> 249
          87 -> 211
          88 -> 79
          89 -> 118
          90 -> 52
          91 -> 133
          92 -> 193
          93 -> 17
          94 -> 204
          95 -> 7
          96 -> 225
          97 -> 14
          98 -> 34
          99 -> 181
          100 -> 5
          101 -> 247
          102 -> 1
          103 -> 157
          104 -> 174
          105 -> 49
          106 -> 40
          107 -> 114
          108 -> 69
          109 -> 239
          110 -> 99
          111 -> 122
          112 -> 144
          113 -> 95
          114 -> 55
          115 -> 205
          116 -> 56
          117 -> 81
          118 -> 75
          119 -> 63
          120 -> 70
          121 -> 175
          122 -> 89
          123 -> 21
          124 -> 4
          125 -> 106
          126 -> 8
          127 -> 83
          128 -> 180
          129 -> 11
          130 -> 173
          131 -> 44
          132 -> 27
          133 -> 234
          134 -> 37
          135 -> 80
          136 -> 218
          137 -> 130
          138 -> 85
          139 -> 139
          140 -> 151
          141 -> 227
          142 -> 189
          143 -> 245
          144 -> 197
          145 -> 96
          146 -> 176
          147 -> 134
          148 -> 232
          149 -> 145
          150 -> 155
          151 -> 31
          152 -> 126
          153 -> 104
          154 -> 164
          155 -> 242
          156 -> 170
          157 -> 243
          158 -> 73
          159 -> 154
          160 -> 160
          161 -> 68
          162 -> 208
          163 -> 22
          164 -> 230
          165 -> 207
          166 -> 241
          167 -> 206
          168 -> 253
          169 -> 45
          170 -> 254
          171 -> 192
          172 -> 196
          173 -> 23
          174 -> 216
          175 -> 163
          176 -> 92
          177 -> 53
          178 -> 198
          179 -> 165
          180 -> 82
          181 -> 146
          182 -> 212
          183 -> 203
          184 -> 101
          185 -> 10
          186 -> 179
          187 -> 33
          188 -> 91
          189 -> 12
          190 -> 102
          191 -> 222
          192 -> 143
          193 -> 244
          194 -> 161
          195 -> 237
          196 -> 250
          197 -> 87
          198 -> 132
          199 -> 117
          200 -> 220
          201 -> 178
          202 -> 74
          203 -> 76
          204 -> 94
          205 -> 125
          206 -> 248
          207 -> 100
          208 -> 66
          209 -> 168
          210 -> 201
          211 -> 25
          212 -> 123
          213 -> 71
          214 -> 238
          215 -> 121
          216 -> 131
          217 -> 28
          218 -> 24
          219 -> 86
          220 -> 169
          221 -> 142
          222 -> 190
          223 -> 46
          224 -> 65
          225 -> 39
          226 -> 224
          227 -> 47
          228 -> 127
          229 -> 105
          230 -> 0
          231 -> 124
          232 -> 191
          233 -> 29
          234 -> 141
          235 -> 78
          236 -> 30
          237 -> 98
          238 -> 148
          239 -> 150
          240 -> 226
          241 -> 64
          242 -> 177
          243 -> 51
          244 -> 18
          245 -> 57
          246 -> 61
          247 -> 140
          248 -> 184
          249 -> 194
          250 -> 20
          251 -> 199
          252 -> 112
          253 -> 77
          254 -> 67
          else -> 84
        }
        val combined = key xor seed
        // The subtraction wraps into 0 to 255. For example, a low byte of 10 with an offset of 50
        // gives -40, which becomes 216.
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key comes from bits 8 to 15 of key XOR seed, so even and odd positions start
        // from different bytes.
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the key byte right by 3, so 1 becomes 32, then mixes in the character just
            // decoded. Each output therefore depends on every earlier character at the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The decoded string is interned and cached in its slot, so later calls for the same slot
        // return it without decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}

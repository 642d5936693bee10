/*
 * Builds a confirmation dialog in which the user allows or refuses an SSH agent request from a
 * given process. The dialog shows the process id and executable, lets the user pick the forwarding
 * type (local agent or a key file), and lets them pick the access type. A link expands or
 * collapses the process tree or the full command line. The controls are bound to AuthDialogState
 * through the Kotlin UI DSL, and they write back only when applyChangesToState runs. Every bundle
 * key is produced by decryptString from tables that the companion builds once.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

/**
 *  Dialog that pops up for the end user to allow or deny this ssh agent request.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
  /**
   * Shared toggle for the command-line area: the link flips it, and two afterChange listeners
   * update the link text and the scroll pane's visibility.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * Kept so that applyChangesToState can push the bound values into authDialogState after the
   * dialog closes.
   */
  private val dialogPanel: DialogPanel

  init {
    // The outer JPanel becomes the dialog content, while the inner DSL panel is kept separately
    // because only it carries the bindings.
    val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel

    setCenterPanel(panel)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(-545427440, -545434192, 65609374978376L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(-545427433, -545427260, 65609374978376L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decryptString(-545427434, -545453691, 65609374978376L.toInt())))
  }

  /**
   * Returns a BorderLayout wrapper that holds the DSL form and a hidden scrollable text area,
   * paired with the DSL panel itself.
   */
  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val dialogPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decryptString(485904900, 485886834, 101855635338051L.toInt())))
      }
      panel {
        // Removes the vertical gap so that the pid row and the executable row sit tightly together
        // under the heading.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(-1697856191, 1697856381, 24617054692375L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(-1135187077, 1135212383, 123380390316591L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The two radio buttons carry ForwardingType values, and the group's bind call writes the
      // selected value to connectionParams.forwardingType.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decryptString(-61512740, -61525723, 83773275587216L.toInt())),
                      ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(decryptString(-1445310977, -1445320746, 45224560323766L.toInt()))
          }
        }

        row {
          val enterPathButton = radioButton(PlatformFrontendSplitBundle.message(decryptString(-1024535486, 1024538255, 63177944397056L.toInt())),
                                            ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          // Typing or browsing in the path field selects the key-file radio button, so entering a
          // path also switches the forwarding type.
          val keyPathTextField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decryptString(-1024535487, -1024543021, 63177944397056L.toInt()))).align(AlignX.FILL).onChanged {
            enterPathButton.selected(true)
          }.validationOnApply {
            // only the specified key option needs a key file
            if (enterPathButton.component.isSelected) {
              validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
            } else {
              null
            }
          }
            .bindText(authDialogState.connectionParams::keyPath)
          // Reads the auto-detected key path off the UI thread and, if one exists, shows it as the
          // field's placeholder on the EDT. A null value leaves the placeholder empty.
          coroutineScope.launch(Dispatchers.IO) {
            val detectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            withContext(Dispatchers.EDT) {
              (keyPathTextField.component.textField as? JBTextField)?.emptyText?.text = detectedKeyPath
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)
      // The combo box lists every ProvideAccessType entry and binds the selection to
      // authDialogState.provideAccessType as a nullable property.
      row(PlatformFrontendSplitBundle.message(decryptString(-1436403398, -1436402907, 11307212478531L.toInt()))) {
        comboBox(ProvideAccessType.entries).align(AlignX.FILL).bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)
      row {
        // Clicking the link inverts commandLineVisible, and the listener below then refreshes the
        // link label to match the new state.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }
    val panel = JPanel(BorderLayout()).apply {
      add(dialogPanel, decryptString(1104320826, -1104318074, 6443555272807L.toInt()))

      // With no process tree, the full command line is shown with word wrapping and no horizontal
      // scrollbar; with a tree, lines are not wrapped and scroll horizontally as needed.
      val useProcessTree = (requesterProcess.processTree == null)

      val commandPresentationText = requesterProcess.processTree ?: requesterProcess.fullCommandLine

      val text = JTextArea(commandPresentationText).apply {
        lineWrap = useProcessTree
        wrapStyleWord = useProcessTree

        // Five rows sets the area's preferred height, and it is read-only because it only displays
        // information.
        rows = 5
        isEditable = false
      }
      val scroll = ScrollPaneFactory.createScrollPane(text, true).apply {
        // Before the window exists, the initial visibility comes from this line; later changes
        // arrive through the listener below.
        isVisible = commandLineVisible.get()
      }
      // Acts only while the window is showing, then resizes the window to its new preferred height
      // so it grows or shrinks with the area while keeping its width.
      commandLineVisible.afterChange {
        SwingUtilities.windowForComponent(scroll)?.let { window ->
          if (window.isShowing) {
            scroll.isVisible = it
            scroll.revalidate()
            window.revalidate()
            window.setSize(window.width, window.preferredSize.height)
          }
        }
      }
      scroll.horizontalScrollBarPolicy = if (useProcessTree) {
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
      } else {
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
      }
      scroll.verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED

      add(scroll, decryptString(1104320820, 1104321812, 6443555272807L.toInt()))

      // A minimum width of 450 together with height -1 keeps the dialog from becoming too narrow.
      minimumSize = Dimension(450, -1)
    }
    return Pair(panel, dialogPanel)
  }

  /**
   * Returns null when the input is acceptable. For example, an empty field passes if an
   * auto-detected path exists on disk, while "x/id_rsa" passes only if that file exists.
   */
  private fun validateKeyPathInput(text : String, autoDetectedKeyPath: String?): ValidationInfo? {
    // an empty field is accepted when the auto-detected key file exists
    val keyFileInvalid = if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      false
    } else {
      !Files.exists(Path.of(text))
    }

    return if (keyFileInvalid) {
      ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(1947271653, -1947275818, 58744214986933L.toInt())))
    } else {
      null
    }
  }

  /**
   * Chooses between two bundle messages according to the current visibility, so the label always
   * names the action the next click will take.
   */
  private fun getLinkText():String {
    return if(commandLineVisible.get()) {
      PlatformFrontendSplitBundle.message(decryptString(-385170007, -385177624, 50675933963501L.toInt()))
    } else {
      PlatformFrontendSplitBundle.message(decryptString(-385170026, 385175386, 50675933963501L.toInt()))
    }
  }

  /**
   * Writes the values edited in the dialog back into the bound state.
   */
  fun applyChangesToState() {
    // Must be called after the user confirms and before authDialogState is read, because the bound
    // fields are only copied on apply.
    dialogPanel.apply()
  }

  companion object {
    /**
     * Seven values applied in turn, by character position modulo 7, while the string table is
     * built.
     */
    private val SEGMENT_MASKS = intArrayOf(20, 74, 47, 125, 54, 111, 76)

    /**
     * 256 entries, so any low byte of a character can index this table.
     */
    private val KEY_SHIFTS = intArrayOf(
      107, 29, 0, 20, 163, 89, 206, 124, 120, 115,
      254, 137, 252, 176, 2, 59, 52, 1, 165, 98,
      125, 112, 234, 158, 236, 8, 187, 156, 36, 204,
      245, 35, 152, 6, 172, 219, 17, 185, 141, 4,
      170, 30, 186, 11, 213, 50, 76, 199, 26, 13,
      54, 99, 33, 148, 253, 44, 229, 139, 62, 108,
      218, 149, 233, 75, 197, 151, 251, 32, 88, 67,
      249, 238, 53, 198, 146, 122, 40, 243, 69, 175,
      100, 105, 38, 111, 14, 79, 136, 28, 102, 34,
      104, 64, 95, 60, 248, 208, 71, 216, 143, 161,
      200, 21, 221, 195, 90, 191, 129, 168, 114, 162,
      247, 169, 205, 48, 181, 57, 51, 49, 237, 207,
      66, 154, 177, 127, 196, 239, 74, 228, 109, 23,
      160, 65, 164, 80, 55, 241, 255, 47, 123, 235,
      116, 25, 171, 131, 24, 118, 224, 190, 192, 201,
      140, 130, 70, 10, 3, 41, 9, 91, 189, 179,
      117, 39, 22, 178, 85, 250, 101, 227, 210, 214,
      180, 128, 121, 215, 246, 7, 242, 155, 240, 72,
      135, 43, 132, 144, 244, 147, 82, 37, 61, 84,
      193, 174, 15, 92, 203, 63, 119, 113, 83, 209,
      134, 81, 87, 16, 217, 110, 31, 106, 42, 183,
      138, 230, 133, 19, 145, 226, 126, 77, 231, 188,
      58, 202, 194, 73, 212, 94, 167, 220, 93, 86,
      184, 5, 182, 27, 96, 225, 222, 18, 153, 232,
      56, 97, 223, 12, 211, 166, 159, 173, 68, 157,
      150, 46, 103, 78, 45, 142,
    )

    private val stringTable: Array<String?>
    /**
     * Cache of decoded results, indexed by the same slot as stringTable. Every slot computed in
     * decryptString must fall below 35.
     */
    private val decodedStrings = arrayOfNulls<String>(35)

    /**
     * Runs once, on first use of the companion, so stringTable is filled before any decryptString
     * call.
     */
    init {
      val table = arrayOfNulls<String>(35)
      var count = 0
      // each source holds length-prefixed segments
      for ((source, firstLength, key) in listOf(Triple("", 14, 16), Triple("", 11, 72))) {
        // position starts at -1 because each pass increments it to skip a length character; on the
        // first pass this lands at 0 with no length character to skip.
        var length = firstLength
        var position = -1
        while (true) {
          position++
          val chars = source.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // XORs each character with the source's key combined with the mask for its position.
            chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          position += length
          if (position >= source.length) break
          // The character right after a segment gives the next segment's length, which is why the
          // next pass starts by incrementing position.
          length = source[position].code
        }
      }
      stringTable = table
    }

    /**
     * Decodes an entry of the string table and caches the result.
     */
    private fun decryptString(index: Int, keyBits: Int, seed: Int): String {
      // The slot is taken from the index and the seed, so the same call always reaches the same
      // table entry and the same cache entry.
      val slot = (index xor seed xor 0x215b) and 0xffff
      // A cached result returns at once, so each entry is decoded at most once.
      decodedStrings[slot]?.let { return it }
      val chars = stringTable[slot]!!.toCharArray()
      // The first stored character chooses the shift from KEY_SHIFTS.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = keyBits xor seed
      // The low byte of the mixed value, minus the shift, wrapped into 0..255. For example, a low
      // byte of 10 with a shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 bits within a byte and XORed with the character just decoded; for example, a key of 1
      // rotates to 32.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached so that later calls with the same arguments return the same instance.
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}

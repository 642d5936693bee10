// Stand-in for the host platform: the Kotlin UI DSL: panels of rows of cells laid out top to bottom, with bindings written back on apply.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBRadioButton
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import kotlin.reflect.KMutableProperty0

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { NONE, SMALL, MEDIUM }

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

interface MutableProperty<T> {
  fun get(): T

  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()

  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** A nullable view of a property; setting null leaves it as it is. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()

  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = apply {
  component.text = property.get()
  dialogPanel.applyCallbacks.add { property.set(component.text) }
}

fun <T> Cell<ComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<ComboBox<T>> = apply {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.applyCallbacks.add { property.set(component.selectedItem as T?) }
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = apply { component.isSelected = value }

/** Radio buttons that choose one value of a property. */
class ButtonsGroup internal constructor(private val dialogPanel: DialogPanel) {
  internal val group = ButtonGroup()
  internal val values = LinkedHashMap<AbstractButton, Any?>()

  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup = apply {
    values.entries.firstOrNull { it.value == property.get() }?.key?.isSelected = true
    dialogPanel.applyCallbacks.add { values.entries.firstOrNull { it.key.isSelected }?.let { property.set(type.cast(it.value)) } }
  }
}

class Row internal constructor(private val owner: Panel, internal val container: JPanel) {
  private fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, owner.dialogPanel).also { container.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  /**
   * A plain label here; the platform styles comments apart from labels.
   */
  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton> = cell(JBRadioButton(text)).also { button ->
    owner.group?.let { it.group.add(button.component); it.values[button.component] = value }
  }

  /**
   * The title is ignored; the platform uses it for the browse dialog.
   */
  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton())

  fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> {
    // A plain label here; the platform styles comments apart from labels.
    val box = ComboBox<T>()
    items.forEach(box::addItem)
    return cell(box)
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  /**
   * Ignored here; the platform adds space above the row.
   */
  fun topGap(gap: TopGap): Row = this
}

class Panel internal constructor(internal val dialogPanel: DialogPanel, private val container: JPanel, internal val group: ButtonsGroup? = null) {
  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val rowPanel = JPanel(FlowLayout(FlowLayout.LEFT))
    if (label != null) rowPanel.add(JLabel(label))
    container.add(rowPanel)
    return Row(this, rowPanel).apply(init)
  }

  fun panel(init: Panel.() -> Unit): Panel = nested(group, init)

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttons = ButtonsGroup(dialogPanel)
    if (!title.isNullOrEmpty()) container.add(JLabel(title))
    nested(buttons, init)
    return buttons
  }

  fun customizeSpacingConfiguration(configuration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) {
    // The configuration is ignored, unlike the platform, which spaces the nested rows by it.
    init()
  }

  private fun nested(group: ButtonsGroup?, init: Panel.() -> Unit): Panel {
    val nestedPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    container.add(nestedPanel)
    return Panel(dialogPanel, nestedPanel, group).apply(init)
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  dialogPanel.layout = BoxLayout(dialogPanel, BoxLayout.Y_AXIS)
  Panel(dialogPanel, dialogPanel).init()
  return dialogPanel
}

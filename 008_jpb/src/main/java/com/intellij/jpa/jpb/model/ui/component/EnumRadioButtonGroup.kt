/*
 * Binds an EnumRadioButtonGroup cell both ways to an observable property: it starts at the
 * property's value, follows later changes, and writes user selections back.
 */
package com.intellij.jpa.jpb.model.ui.component

import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.ui.dsl.builder.Cell

fun <T : Enum<T>> Cell<EnumRadioButtonGroup<T>>.bindSelected(property: ObservableMutableProperty<T>): Cell<EnumRadioButtonGroup<T>> {
    return applyToComponent {
        selectedValue = property.get()
        property.afterChange {
            selectedValue = it
        }
        itemSelectedListener = { property.set(it!!) }
    }
}

/*
 * Table column that shows and edits the Java class of each ReMappingType row, reading and writing
 * its javaClass property directly.
 */
package com.intellij.re.ui.settings

import com.intellij.liquibase.orm.config.ReMappingType
import com.intellij.re.msg.ReBundle
import com.intellij.util.ui.ColumnInfo

class JavaTypeColumn : ColumnInfo<ReMappingType, String>(ReBundle.message("java.type")) {
    override fun valueOf(item: ReMappingType): String? = item.javaClass

    override fun setValue(item: ReMappingType, value: String?) {
        item.javaClass = value
    }
}

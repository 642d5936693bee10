/*
 * Table column that shows and edits the SQL type of each ReMappingType row, reading and writing
 * its sqlType property directly.
 */
package com.intellij.re.ui.settings

import com.intellij.liquibase.orm.config.ReMappingType
import com.intellij.re.msg.ReBundle
import com.intellij.util.ui.ColumnInfo

class SqlTypeColumn : ColumnInfo<ReMappingType, String>(ReBundle.message("sql.type")) {
    override fun valueOf(item: ReMappingType): String? = item.sqlType

    override fun setValue(item: ReMappingType, value: String?) {
        item.sqlType = value
    }
}

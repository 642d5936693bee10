package com.intellij.jpa.jpb.model.util;

import com.intellij.jpa.jpb.model.core.model.DbTypeIcon;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

/**
 * UI helpers.
 */
public final class JpaUiUtil {
    private JpaUiUtil() {
    }

    @Nullable
    public static Icon getDbTypeIcon(@Nullable DbType dbType) {
        // Accepts null and may return null, so callers must handle a missing icon.
        return DbTypeIcon.getDbTypeIcon(dbType);
    }
}

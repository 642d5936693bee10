/*
 * Describes Oracle Database with a fixed id, a thin-driver URL prefix, the driver class and
 * group:artifact dependency coordinates, and creates OracleDbProperties, which receive this type.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.OracleDbProperties;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OracleType extends AbstractDbType {
    public static final String ID = "oracle";
    public static final String DRIVER_CLASS_NAME = "oracle.jdbc.OracleDriver";

    OracleType() {
        this("Oracle Database", "jdbc:oracle:thin:@//");
    }

    /**
     * Lets package code reuse the Oracle id and driver settings under another caption and URL
     * prefix; version and separators stay null.
     */
    OracleType(@NotNull String caption, @Nullable String urlPrefix) {
        super(caption, ID, urlPrefix, null, null, null);
        this.driverClass = DRIVER_CLASS_NAME;
        this.driverDependencyCoordinates = "com.oracle.database.jdbc:ojdbc11";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new OracleDbProperties(this);
    }

    @Override public boolean hasNativeTimeZoneSupport() {
        return true;
    }

    @Override
    public @NotNull List<String> getDriverClasses() {
        // Lists a second driver class name besides DRIVER_CLASS_NAME and does not read the
        // driverClass field.
        return List.of(DRIVER_CLASS_NAME, "oracle.jdbc.driver.OracleDriver");
    }
}

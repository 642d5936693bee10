package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.H2DbProperties;
import org.jetbrains.annotations.NotNull;

/**
 * H2: JDBC URLs start with jdbc:h2:.
 */
public class H2Type extends AbstractDbType {
    H2Type() {
        // H2 settings follow the path after ';' and are separated by ';', e.g.
        // jdbc:h2:mem:test;MODE=MySQL.
        super("H2", "h2", "jdbc:h2:", null, ";", ";");
        this.driverClass = "org.h2.Driver";
        this.driverDependencyCoordinates = "com.h2database:h2";
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new H2DbProperties(this);
    }

    @Override
    public String getDefaultSchema() {
        // Upper case, as H2 reports it.
        return "PUBLIC";
    }

    @Override
    public boolean hasNativeTimeZoneSupport() {
        return true;
    }

    @Override
    public String getMasterUrl(DbProperties dbProperties) {
        // The whole URL, path and settings included, serves as the master URL.
        return dbProperties.getUrl();
    }
}

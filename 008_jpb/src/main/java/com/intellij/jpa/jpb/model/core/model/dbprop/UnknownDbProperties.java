package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/**
 * Connection properties of a URL no known database type matches.
 */
public class UnknownDbProperties extends DbProperties {
    public UnknownDbProperties() {
        // Always UNKNOWN, whatever URL is set later.
        this.dbType = DbType.UNKNOWN;
    }
}

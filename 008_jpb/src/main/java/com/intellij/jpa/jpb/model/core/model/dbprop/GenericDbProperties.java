package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/**
 * Connection properties of a database whose URL has the common shape prefix + host/name + params.
 */
public class GenericDbProperties extends DbProperties {
    /**
     * Only sets the type; all URL handling is the base class's.
     */
    public GenericDbProperties(DbType dbType) {
        this.dbType = dbType;
    }
}

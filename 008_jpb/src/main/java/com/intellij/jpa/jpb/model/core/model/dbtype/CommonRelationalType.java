/*
 * Generic relational database type whose caption, id and driver class are all the fixed string
 * "rdbs", with no URL prefix, version or separators, and which creates UnknownDbProperties.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbprop.UnknownDbProperties;

import org.jetbrains.annotations.NotNull;

public class CommonRelationalType extends AbstractDbType {
    private static final String ID = "rdbs";

    CommonRelationalType() {
        super(ID, ID, null, null, null, null);
        this.driverClass = ID;
    }

    @Override
    public @NotNull DbProperties createDbProperties() {
        return new UnknownDbProperties();
    }
}

package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType;

/**
 * Oracle connection properties: a service name follows the host after "/", a SID after ":".
 */
public class OracleDbProperties extends DbProperties {
    public OracleDbProperties(OracleType dbType) {
        this.dbType = dbType;
    }

    @Override
    public String getHostSeparator() {
        // Compared by identity: only the ORACLE_SID instance gets ':', as in @host:1521:ORCL
        // against @host:1521/service.
        return dbType == DbType.ORACLE_SID ? ":" : "/";
    }
}

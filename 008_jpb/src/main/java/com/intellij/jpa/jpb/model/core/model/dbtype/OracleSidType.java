package com.intellij.jpa.jpb.model.core.model.dbtype;

/**
 * Oracle addressed by SID: jdbc:oracle:thin:@host:port:SID.
 */
public class OracleSidType extends OracleType {
    OracleSidType() {
        super("Oracle Database (SID)", "jdbc:oracle:thin:@");
        // Set after OracleType's constructor has run, so it takes its place.
        this.dbmsVersion = "sid";
    }
}

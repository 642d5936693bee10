package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.H2Type;
import com.intellij.openapi.project.Project;

import java.nio.file.Path;

/**
 * H2 connection properties (jdbc:h2:mem:NAME, jdbc:h2:file:PATH, jdbc:h2:PATH, jdbc:h2:tcp://HOST/PATH).
 */
public class H2DbProperties extends DbProperties {
    public H2DbProperties(H2Type dbType) {
        this.dbType = dbType;
    }

    /** Whether the database is a file opened by the JDBC driver itself (no server, not in memory). */
    public boolean isEmbeddedFile() {
        // A null URL counts as embedded; prepareForPluginUse checks for null first.
        String rest = url == null ? "" : url.substring(getUrlPrefix().length());
        return !rest.startsWith("mem:") && !rest.startsWith("tcp:") && !rest.startsWith("ssl:");
    }

    /**
     * A file database given by a relative path is relative to the application's working folder,
     * which for the plug-in is the project folder: the copy has the path resolved against it.
     */
    public DbProperties prepareForPluginUse(Project project) {
        if (url == null || project.getBasePath() == null || !isEmbeddedFile()) {
            return this;
        }
        // E.g. base "/work/app", url "jdbc:h2:file:./data/db;MODE=MySQL": path "./data/db", params
        // ";MODE=MySQL", result "jdbc:h2:file:/work/app/data/db;MODE=MySQL".
        String rest = url.substring(getUrlPrefix().length());
        String filePrefix = rest.startsWith("file:") ? "file:" : "";
        String pathAndParams = rest.substring(filePrefix.length());
        int semicolon = pathAndParams.indexOf(';');
        String path = semicolon < 0 ? pathAndParams : pathAndParams.substring(0, semicolon);
        String params = semicolon < 0 ? "" : pathAndParams.substring(semicolon);
        // Home-relative and absolute paths are returned as they are.
        if (path.startsWith("~") || Path.of(path).isAbsolute()) {
            return this;
        }
        // Backslashes from Windows paths become '/', so the URL looks the same on every platform.
        String resolved = Path.of(project.getBasePath()).resolve(path).normalize().toString().replace('\\', '/');
        // The original is left untouched; the copy keeps user, password provider and data store.
        H2DbProperties copy = new H2DbProperties((H2Type) dbType);
        copy.setUrl(getUrlPrefix() + filePrefix + resolved + params);
        copy.setUser(getUser());
        copy.setPasswordProvider(getPasswordProvider());
        copy.setDataStore(getDataStore());
        return copy;
    }
}

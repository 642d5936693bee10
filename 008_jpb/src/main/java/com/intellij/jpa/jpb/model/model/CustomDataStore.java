package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore;
import com.intellij.jpa.jpb.model.core.model.DbTypeIcon;
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.UUID;

/**
 * A data store the user defines in the plug-in's settings: a JDBC URL with optional custom schema
 * and the database (catalog) of the data source it narrows.
 */
public class CustomDataStore extends AbstractRdbmsStore {
    private String id;
    private String customSchemaName;
    private String ideaDbName;

    public CustomDataStore(@Nullable String name, DbProperties dbProperties) {
        super(name);
        // Every new store gets a random id. setId can replace it.
        this.id = UUID.randomUUID().toString();
        setDbProperties(dbProperties);
        // The properties get a link back to this store; null properties are left as they are.
        if (dbProperties != null) {
            dbProperties.setDataStore(this);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    public String getCustomSchemaName() {
        return customSchemaName;
    }

    public void setCustomSchemaName(@Nullable String customSchemaName) {
        this.customSchemaName = customSchemaName;
    }

    @Nullable
    public String getIdeaDbName() {
        return ideaDbName;
    }

    public void setIdeaDbName(@Nullable String ideaDbName) {
        this.ideaDbName = ideaDbName;
    }

    @Override
    public Icon getIcon() {
        // The icon follows the database type of the properties.
        return DbTypeIcon.getDbTypeIcon(getDbType());
    }
}

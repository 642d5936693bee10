/*
 * Holds the descriptive settings of one database kind (caption, id, JDBC URL prefix, version, URL
 * separators, Liquibase name, driver class and driver dependency coordinates) and exposes them
 * through the DbType getters. Subclasses pass the first six values to the constructor and assign
 * the protected driver fields directly afterwards.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractDbType implements DbType {
    protected String caption;
    protected String id;
    protected String urlPrefix;
    protected String dbmsVersion;
    protected String startSeparator;
    protected String paramSeparator;
    protected String liquibaseDbms;
    protected String driverClass;
    protected String driverDependencyCoordinates;

    public AbstractDbType(@NotNull String caption, @NotNull String id, @Nullable String urlPrefix,
                          @Nullable String dbmsVersion, @Nullable String startSeparator, @Nullable String paramSeparator) {
        this.caption = caption;
        this.id = id;
        this.urlPrefix = urlPrefix;
        this.dbmsVersion = dbmsVersion;
        this.startSeparator = startSeparator;
        this.paramSeparator = paramSeparator;
        // The Liquibase DBMS name starts equal to the id; a subclass can overwrite the protected
        // field after construction.
        this.liquibaseDbms = id;
    }

    @Override
    @NotNull
    public String getCaption() {
        return caption;
    }

    @Override
    @NotNull public String getId() {
        return id;
    }

    @Override
    @Nullable public String getDriverClass() {
        return driverClass;
    }

    @Override
    @NotNull
    public List<String> getDriverClasses() {
        // Wraps the single driver class in an immutable list, or gives an empty list when no
        // driver class was assigned.
        return driverClass != null? List.of(driverClass): List.of();
    }

    @Override
    public String getDriverDependencyCoordinates() {
        return driverDependencyCoordinates;
    }

    @Override @Nullable public String getUrlPrefix() {
        return urlPrefix;
    }

    @Override @Nullable public String getDbmsVersion() {
        return dbmsVersion;
    }

    @Override @Nullable public String getStartSeparator() {
        return startSeparator;
    }

    @Override @NotNull public String getParamSeparator() {
        return paramSeparator;
    }

    @Override @NotNull public String getLiquibaseDbms() {
        return liquibaseDbms;
    }

    @Override
    public String toString() {
        // The caption, not the id, is the text form of the type.
        return caption;
    }

}

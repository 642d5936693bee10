/*
 * Represents a named data store whose connection lives in a DbProperties object that points back
 * to the store. Either constructor can be used: the name-only one leaves the connection settings
 * null until setDbProperties is called, while the project-based one builds default settings from
 * the project name. The description and toString show the name plus a shortened URL. Equality and
 * hashing depend on both the name and the settings.
 */
package com.intellij.jpa.jpb.model.core.model;

import com.google.common.base.Splitter;
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.Objects;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractRdbmsStore implements DataStore {
  /**
   * Splits comma-separated lists, trimming each entry and dropping empty ones; for example " a,
   * ,b" gives [a, b].
   */
  public static final Splitter NAMES_SPLITTER = Splitter.on(",").omitEmptyStrings().trimResults();
  protected String name;
  protected DbProperties dbProperties;

  /**
   * dbProperties stays null here, so getLocationString returns "" until setDbProperties is called.
   */
  public AbstractRdbmsStore(@Nullable String name) {
    this.name = StringUtil.notNullize(name);
  }

  public AbstractRdbmsStore(@NotNull Project project, @NotNull DbType dbType) {
    this.name = StringUtil.notNullize(project.getName());
    // The factory builds a default URL from the project name.
    this.dbProperties = DbProperties.create(dbType, project.getName());
    dbProperties.setDataStore(this);
  }

  public String getDescription() {
    return name + getLocationString();
  }

  @NotNull
  public String getLocationString() {
    String url = dbProperties != null ? dbProperties.getUrl() : null;
    // A missing URL gives ""; a URL longer than 50 characters keeps its first 50 followed by
    // "...", and the whole is wrapped as " (url)".
    return url != null ? " (" + (url.length() <= 50 ? url : url.substring(0, 50) + "...") + ")" : "";
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  public DbProperties getDbProperties() {
    return dbProperties;
  }

  public void setDbProperties(DbProperties dbProperties) {
    // The back-reference is set before the field is assigned, so a null argument fails here and
    // the previous settings remain.
    dbProperties.setDataStore(this);
    this.dbProperties = dbProperties;
  }

  public abstract String getId();

  public abstract Icon getIcon();

  @Override
  public DbType getDbType() {
    return dbProperties.getType();
  }

  @Override
  public DataStore clone() {
    try {
      // Object.clone copies fields shallowly, so the clone shares the same DbProperties instance.
      return (DataStore) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AbstractRdbmsStore dataStore = (AbstractRdbmsStore) o;
    // DbProperties.equals does not compare its dataStore back-reference, so this comparison does
    // not recurse back into the store.
    return Objects.equals(name, dataStore.getName()) &&
           Objects.equals(dbProperties, dataStore.getDbProperties());
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, dbProperties);
  }

  @Override
  public String toString() {
    return getDescription();
  }

  @Override
  public boolean isValid() {
    return true;
  }
}

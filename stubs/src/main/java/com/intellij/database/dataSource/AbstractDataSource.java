// Stand-in for the host platform: a data source of the IDE: name, id, JDBC URL and credentials.
package com.intellij.database.dataSource;

import com.intellij.database.Dbms;
import com.intellij.database.model.DasDataSource;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public abstract class AbstractDataSource implements DasDataSource {
  private final String name;
  private final String uniqueId;
  private final String url;
  private final String user;
  private final String password;

  protected AbstractDataSource(String name, String uniqueId, String url, String user, String password) {
    this.name = name;
    this.uniqueId = uniqueId;
    this.url = url;
    this.user = user;
    this.password = password;
  }

  @Override public String getName() { return name; }

  @Override public String getUniqueId() { return uniqueId; }

  @Override public String getKind() { return "database"; }

  public String getUrl() { return url; }

  public String getUsername() { return user; }

  public String getPassword() { return password; }

  public Dbms getDbms() { return Dbms.fromUrl(url); }

  /** A new JDBC connection to the data source (the driver must be on the class path). */
  public Connection connect() throws SQLException {
    Properties properties = new Properties();
    if (user != null) properties.put("user", user);
    if (password != null) properties.put("password", password);
    return DriverManager.getConnection(url, properties);
  }

  @Override public String toString() { return name + " (" + url + ")"; }
}

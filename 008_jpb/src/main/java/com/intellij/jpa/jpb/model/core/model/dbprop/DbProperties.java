/*
 * Holds one database connection configuration: a type, a URL, a user, and either a stored password
 * or a lazy password supplier. Most getters and setters read or rewrite pieces of the URL with
 * string operations. These assume the text after the last '/' is the database name, optionally
 * followed by parameters, and that the segment before that slash is the host. The static factories
 * pick a DbType from DbType.allTypes(true) by URL prefix or driver class and fall back to
 * UnknownDbProperties. The dataStore back-reference is set by the owning store and is left out of
 * equals and hashCode.
 */
package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.google.common.base.Strings;
import com.intellij.jpa.jpb.model.core.model.DataStore;
import com.intellij.jpa.jpb.model.core.model.dbtype.Db2Type;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DbProperties {
  public static final String DEFAULT_HOST = "localhost";
  /**
   * Group 1 captures everything from the first '?', ':', ';', ',' or backslash to the end; for
   * example "shop?ssl=true" gives "?ssl=true".
   */
  private static final Pattern CONN_PARAMS_PATTERN = Pattern.compile("[^?:;,\\\\]*([?:;,\\\\].*)");
  private static final Pattern CONN_PARAMS_DELIMITER = Pattern.compile("[&,;]");
  private static final Pattern QUOTE_PATTERN = Pattern.compile("\"");
  /**
   * A database name ends at the first '?', ';', ',' or backslash; unlike the parameter pattern,
   * ':' is not a delimiter here.
   */
  public static final Pattern DB_NAMES_DELIMITER = Pattern.compile("[?;,\\\\]");
  public static final String CURRENT_SCHEMA_PARAM_NAME = "currentSchema";

  /**
   * Фабрика, которая следит за верной инициализацией объектов.
   *
   * @param dbName название БД
   * @param dbType конкретный класс БД
   * @return настройки подключения
   */
  @Contract("_, _ -> new")
  @NotNull
  public static DbProperties create(@NotNull DbType dbType, @NotNull String dbName) {
    final DbProperties dbProperties = dbType.createDbProperties();
    // DB2 names that already start with the default host are treated as a host-and-name string and
    // appended straight after the prefix; for example "localhost:50000/app" becomes prefix +
    // "localhost:50000/app".
    if (dbType instanceof Db2Type && dbName.startsWith(DEFAULT_HOST)) {
      dbProperties.setUrl(dbProperties.getUrlPrefix() + dbName);
    } else if (dbType instanceof OracleType) {
    } else {
      // Every other non-Oracle type gets a URL built from the default host and the given name,
      // keeping any parameters the current URL already has.
      dbProperties.setUrl(DEFAULT_HOST, dbName);
    }
    return dbProperties;
  }

  @Contract("_ -> new")
  @NotNull
  public static DbProperties createFromDriverClass(@Nullable String driverClass) {
    // Takes the first type whose driver class equals the argument, so a null argument matches a
    // type with a null driver class; no URL is set.
    DbProperties properties =
      StreamEx.of(DbType.allTypes(true))
        .findFirst(it -> Objects.equals(it.getDriverClass(), driverClass))
        .map(DbType::createDbProperties)
        .orElse(new UnknownDbProperties());
    return properties;
  }

  /**
   * Фабрика настроек подключения к БД.
   * Используется для парсинга строки подключения и создания объекта по строке.
   *
   * @param url строка подключения к БД
   * @return настройки подключения
   */
  @Contract("_ -> new")
  @NotNull
  public static DbProperties create(@NotNull String url) {
    // Takes the first type, in allTypes order, whose prefix starts the URL; a type with a null
    // prefix makes requireNonNull throw. The URL is then stored unchanged.
    DbProperties properties =
      StreamEx.of(DbType.allTypes(true))
        .findFirst(it -> url.startsWith(Objects.requireNonNull(it.getUrlPrefix())))
        .map(DbType::createDbProperties)
        .orElse(new UnknownDbProperties());
    properties.setUrl(url);
    return properties;
  }

  @NotNull
  public static DbProperties create(@NotNull String url, @Nullable String driverClass) {
    // Candidate types are ordered longest prefix first, so with prefixes "jdbc:x:" and "jdbc:x:y:"
    // the URL "jdbc:x:y:db" prefers the second.
    List<DbType> suitableTypes = StreamEx.of(DbType.allTypes(true))
      .filter(it -> url.startsWith(Objects.requireNonNull(it.getUrlPrefix())))
      .sortedBy(dbType1 -> {
        String urlPrefix = dbType1.getUrlPrefix();
        return urlPrefix == null ? 0 : -1 * urlPrefix.length();
      })
      .toList();
    DbType dbType;
    if (suitableTypes.isEmpty()) {
      dbType = null;
    } else if (StringUtil.isEmpty(driverClass)) {
      dbType = suitableTypes.get(0);
    } else {
      // A driver class only chooses among the prefix matches; if none matches it, the
      // longest-prefix type is used.
      dbType = StreamEx.of(suitableTypes)
        .findFirst(d -> driverClass.equals(d.getDriverClass()))
        .orElse(suitableTypes.get(0));
    }
    return create(url, dbType);
  }

  @Contract("_, _ -> new")
  @NotNull
  public static DbProperties create(@NotNull String url, @Nullable DbType dbType) {
    DbProperties properties =
      Optional.ofNullable(dbType)
        .map(DbType::createDbProperties)
        .orElse(new UnknownDbProperties());
    properties.setUrl(url);
    return properties;
  }

  protected DbType dbType;
  protected String user = "";
  protected String password = "";
  protected String url;
  /**
   * While a provider is set, password is null until the first getPassword call resolves it.
   */
  protected Supplier<String> passwordProvider;

  public final String getDriver() {
    return dbType.getDriverClass();
  }

  @NlsSafe
  @Nullable
  public String getUrlPrefix() {
    return dbType.getUrlPrefix();
  }

  public DbType getType() {
    return dbType;
  }

  @NlsSafe
  @Nullable
  public String getUrl() {
    return url;
  }

  @Contract("_, _ -> this")
  private DbProperties setUrl(@NotNull String address, @NotNull String dbName) {
    // getConnectionParams must be non-null, which requires url to be set already; its current
    // parameters are carried into the new URL.
    return setUrl(address, dbName, Objects.requireNonNull(getConnectionParams()));
  }

  @Contract("_, _, _ -> this")
  public DbProperties setUrl(@NotNull String address, @NotNull String dbName, @NotNull String connectionParams) {
    url = getUrlPrefix() + address + getHostSeparator() + dbName + connectionParams;
    return this;
  }

  /**
   * Просто заменяет url целиком.
   * Для заполнения конкретных полей url есть другие методы.
   *
   * @param url строка url подключения к БД
   */
  @Contract("_ -> this")
  public DbProperties setUrl(@Nullable String url) {
    this.url = url;
    return this;
  }

  @Nullable
  public String getUrlWithoutParams() {
    if (url == null) {
      return null;
    }
    // Cuts at the first occurrence of the type's start separator. The whole URL is returned if the
    // type has no separator or the separator is absent or at index 0.
    String startSeparator = getType().getStartSeparator();
    if (startSeparator == null) {
      return url;
    }
    int questionMark = url.indexOf(startSeparator);
    if (questionMark <= 0) {
      return url;
    }
    return url.substring(0, questionMark);
  }

  public String getHost() {
    if (url == null) {
      return null;
    }
    int slash = url.lastIndexOf('/');
    if (slash <= 0) {
      return "";
    }

    String beforeName = url.substring(0, slash);

    slash = beforeName.lastIndexOf('/');
    if (slash <= 0) {
      return "";
    }

    return beforeName.substring(slash + 1);
  }

  @Contract("_ -> this")
  public DbProperties setHost(@Nullable String host) {
    host = Strings.nullToEmpty(host);

    //слэш перед именем БД, разбиваем по нему
    int slash = url.lastIndexOf('/');
    if (slash <= 0) {
      return this;
    }

    String beforeName = url.substring(0, slash);
    String afterHost = url.substring(slash);

    //ищем предыдущий слэш, чтобы вставить хост после него
    slash = beforeName.lastIndexOf('/');
    String beforeHost = beforeName.substring(0, slash + 1);
    url = beforeHost + host + afterHost;
    return this;
  }

  @Nullable
  public String substringWithLastSlash(boolean includeParams) {
    String url = this.url;
    if (!includeParams) {
      url = getUrlWithoutParams();
    }
    if (url == null) {
      return null;
    }
    int slash = url.lastIndexOf('/');
    if (slash <= 0) {
      return null;
    } else {
      return url.substring(slash + 1);
    }
  }

  public void addParameter(@NotNull String name, @NotNull String value) {
    final String assignedExpr = name + "=" + value;
    addParameter(assignedExpr);
  }

  public void addParameter(@NotNull String assignedExpr) {
    // Types without a start separator do not take URL parameters, so the call does nothing.
    if (dbType.getStartSeparator() == null) {
      return;
    }
    String connectionParams = getConnectionParams();
    if (StringUtil.isNotEmpty(connectionParams)) {
      url += dbType.getParamSeparator() + assignedExpr;
    } else {
      url += dbType.getStartSeparator() + assignedExpr;
    }
  }

  @Nullable
  public String getConnectionParams() {
    if (url == null) {
      return null;
    }
    // Parameters are looked for only after the last slash; for example "shop;create=true" yields
    // ";create=true".
    String subsLastSlash = substringWithLastSlash(true);

    if (StringUtils.isBlank(subsLastSlash)) {
      return "";
    }

    Matcher m = CONN_PARAMS_PATTERN.matcher(subsLastSlash);

    if (m.find()) {
      return m.group(1);
    } else {
      return "";
    }
  }

  @Nullable
  public String getCurrentSchema() {
    return getConnectionParam(CURRENT_SCHEMA_PARAM_NAME);
  }

  @Contract("null -> null")
  @Nullable
  public String getConnectionParam(@Nullable String paramName) {
    String connectionParams = getConnectionParams();

    if (StringUtils.isBlank(connectionParams)) {
      return null;
    }

    connectionParams = connectionParams.trim();

    // After trimming, "?currentSchema=\"app\"&ssl=true" becomes "currentSchema=\"app\"&ssl=true";
    // DB2 URLs also lose a leading ':'.
    connectionParams = StringUtil.trimStart(connectionParams, "?");
    if (dbType == DbType.DB2) {
      connectionParams = StringUtil.trimStart(connectionParams, ":");
    }

    String[] params = CONN_PARAMS_DELIMITER.split(connectionParams);
    for (String param : params) {
      // Entries without exactly one '=', such as "a=b=c" or "flag", are skipped; quotes are then
      // stripped, so "\"app\"" returns app.
      String[] assignExpr = param.split("=");
      if (assignExpr.length == 2 && Objects.equals(paramName, assignExpr[0])) {
        String result = assignExpr[1];

        if (StringUtils.isNotBlank(result)) {
          return QUOTE_PATTERN.matcher(result).replaceAll("");
        } else {
          return result;
        }
      }
    }

    //ничего не нашли
    return null;
  }

  @NotNull
  public String getDatabaseName() {
    // For "…/shop?x=1" the result is "shop": parameters are cut first, then the name ends at the
    // first delimiter.
    String subsLastSlash = substringWithLastSlash(false);

    if (StringUtils.isBlank(subsLastSlash)) {
      return "";
    }

    String[] splitDbName = DB_NAMES_DELIMITER.split(subsLastSlash);

    return splitDbName.length == 0 ? "" : splitDbName[0];
  }

  @Contract("_ -> this")
  public DbProperties setDatabaseName(@Nullable String databaseName) {
    databaseName = Strings.nullToEmpty(databaseName);

    //слэш перед именем БД, разбиваем по нему
    int slash = url.lastIndexOf('/');
    // Only a URL with no '/' at all is left unchanged, which is unlike setHost, where a slash at
    // index 0 also leaves the URL unchanged.
    if (slash < 0) {
      return this;
    }
    String subBeforeLastSlash = url.substring(0, slash + 1);
    String subAfterLastSlash = substringWithLastSlash(true);
    String[] splitDbName = DB_NAMES_DELIMITER.split(subAfterLastSlash);
    // With a single piece there is no delimiter, so the whole tail is replaced; otherwise
    // "…/old;create=true" with "new" becomes "…/new;create=true".
    if (splitDbName.length == 1) {
      //имени БД нет - просто дополняем
      url = subBeforeLastSlash + databaseName;
    } else {
      //имя БД присутствует - заменяем только его, параметры оставляем
      String oldDatabaseName = splitDbName[0];
      url = subBeforeLastSlash + databaseName + subAfterLastSlash.substring(oldDatabaseName.length());
    }
    return this;
  }

  @NotNull
  public String getUser() {
    return user;
  }

  @Contract("_ -> this")
  public DbProperties setUser(@Nullable String user) {
    this.user = Strings.nullToEmpty(user);
    return this;
  }

  @NotNull
  public String getPassword() {
    // When a provider is present, it is called on the first read only; the result, with null
    // turned into "", is cached in password, and later calls do not ask the provider again.
    if (password != null) {
      return password;
    } else if (passwordProvider != null) {
      password = passwordProvider.get();
      if (password == null) {
        password = "";
      }
      return password;
    } else {
      return "";
    }
  }

  public Supplier<String> getPasswordProvider() {
    if (passwordProvider == null) {
      // Without a provider, the returned supplier reads the password field when it is called, not
      // when it is created.
      return () -> password;
    } else {
      return passwordProvider;
    }
  }

  @Contract("_ -> this")
  public DbProperties setPassword(@Nullable String password) {
    this.password = Strings.nullToEmpty(password);
    return this;
  }

  @Contract("_ -> this")
  public DbProperties setPasswordProvider(@Nullable Supplier<String> passwordProvider) {
    this.passwordProvider = passwordProvider;
    // Clearing the password makes the next getPassword pull from the new provider; a null provider
    // leaves the stored password as it is.
    if (passwordProvider != null) {
      this.password = null;
    }
    return this;
  }

  @NotNull
  public String getTimeStampType() {
    return "";
  }

  @NlsSafe
  @NotNull
  public String getHostSeparator() {
    return "/";
  }

  /**
   * The back-reference is set by the owning store and is not part of equality, which avoids a
   * recursive comparison with the store.
   */
  private DataStore dataStore;

  public DataStore getDataStore() {
    return dataStore;
  }

  public void setDataStore(DataStore dataStore) {
    this.dataStore = dataStore;
  }

  @Override
  @Contract(pure = true, value = "null -> false")
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DbProperties that = (DbProperties) o;
    // This compares the raw password field, so the result depends on whether a provider's password
    // has already been resolved.
    return Objects.equals(password, that.password) &&
           Objects.equals(dbType, that.dbType) &&
           Objects.equals(url, that.url) &&
           Objects.equals(user, that.user);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dbType, url, user, password);
  }

  /**
   * Empty keys or values are ignored. Otherwise key=value is appended with a trailing separator,
   * adding the start separator or a param separator first if needed; with '?' and '&', "…/shop"
   * becomes "…/shop?key=v&".
   */
  public void addConnectionParam(String key, String value) {
    if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {
      return;
    }

    String connectionParams = getConnectionParams();
    String paramSeparator = dbType.getParamSeparator();
    // Types without a start separator open their parameter list with the param separator.
    String startSeparator = dbType.getStartSeparator() == null ? paramSeparator : dbType.getStartSeparator();

    if (StringUtils.isNotEmpty(connectionParams) && !connectionParams.endsWith(paramSeparator)) {
      url += paramSeparator;
    } else if (StringUtils.isEmpty(connectionParams) && !url.endsWith(startSeparator)) {
      url += startSeparator;
    }
    url += key + "=" + value + paramSeparator;
  }

  /**
   * Возвращает подготовленные опции подключения, специально для плагина.
   * Если нет необходимости в модификации - возвращает этот же объект
   *
   * @return свои опции подключения, которые можно использовать в плагине без дополнительных действий пользователя
   */
  @NotNull
  public static DbProperties prepareDbProperties(@NotNull Project project, @NotNull DbProperties dbProperties) {
    // Only H2 settings are transformed; any other settings come back as the same instance.
    if (dbProperties instanceof H2DbProperties) {
      return ((H2DbProperties) dbProperties).prepareForPluginUse(project);
    } else {
      return dbProperties;
    }
  }

  @Override
  public String toString() {
    // The password is left out of the string form.
    return "DbProperties{" +
           "dbType=" + dbType +
           ", url='" + url + '\'' +
           ", user='" + user + '\'' +
           '}';
  }
}

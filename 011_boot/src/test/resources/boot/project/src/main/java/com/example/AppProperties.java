package com.example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.DeprecatedConfigurationProperty;

/**
 * Keys are app.name, app.timeout, app.servers, app.limits, app.security.enabled and the deprecated
 * app.old-name.
 */
@ConfigurationProperties(prefix = "app")
public class AppProperties {
  /**
   * Name of the application,
   * shown in the banner.
   */
  private String name = "demo";

  /** Timeout in seconds. */
  private int timeout = 30;

  /**
   * servers, limits and security have getters only, so binding fills the objects these fields
   * already hold.
   */
  private List<String> servers = new ArrayList<>();

  private Map<String, Integer> limits = new HashMap<>();

  private final Security security = new Security();

  private String oldName;

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public int getTimeout() { return timeout; }

  public void setTimeout(int timeout) { this.timeout = timeout; }

  public List<String> getServers() { return servers; }

  public Map<String, Integer> getLimits() { return limits; }

  public Security getSecurity() { return security; }

  @DeprecatedConfigurationProperty(reason = "Use the name.", replacement = "app.name")
  public String getOldName() { return oldName; }

  public void setOldName(String oldName) { this.oldName = oldName; }

  public static class Security {
    /** Whether security is on. */
    private boolean enabled;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
  }
}

package com.example;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.bind.DefaultValue;
import org.springframework.boot.context.properties.bind.Name;

@ConfigurationProperties("mail")
public class MailProperties {
  private final String host;
  private final int port;

  /**
   * Bound through the constructor: mail.server-host gives host, and mail.port gives port, 25 when
   * unset.
   */
  public MailProperties(@Name("server-host") String host, @DefaultValue("25") int port) {
    this.host = host;
    this.port = port;
  }
}

package com.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.missing.MissingAutoConfiguration;
import org.springframework.boot.autoconfigure.web.WebAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import reactor.core.publisher.Hooks;

@SpringBootApplication
@ComponentScan("com.example")
@EnableAutoConfiguration
@ImportAutoConfiguration({WebAutoConfiguration.class, MissingAutoConfiguration.class, JacksonAutoConfiguration.class})
@EnableConfigurationProperties({AppProperties.class, MailProperties.class})
public class DemoApplication {
  public static void main(String[] args) {
    Hooks.onOperatorDebug();
    // The application service recognises this call, with the class's own literal, as the run call.
    SpringApplication.run(DemoApplication.class, args);
  }
}

package org.springframework.boot.autoconfigure.web;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;

/**
 * Ordered after JacksonAutoConfiguration. The bean condition pairs Hooks, declared in these
 * sources, with com.example.NoSuchBean, which no class here declares.
 */
@AutoConfiguration(after = JacksonAutoConfiguration.class)
@ConditionalOnClass(name = "reactor.core.publisher.Hooks")
@ConditionalOnBean(type = {"reactor.core.publisher.Hooks", "com.example.NoSuchBean"})
@ConditionalOnProperty(prefix = "server", name = {"port", "no-such-key"})
public class WebAutoConfiguration {}

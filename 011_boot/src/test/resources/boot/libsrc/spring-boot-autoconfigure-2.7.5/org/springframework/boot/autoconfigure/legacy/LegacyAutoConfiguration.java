package org.springframework.boot.autoconfigure.legacy;

import org.springframework.context.annotation.Configuration;

@Configuration
public class LegacyAutoConfiguration {}

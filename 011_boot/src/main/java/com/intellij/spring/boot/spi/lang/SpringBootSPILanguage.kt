package com.intellij.spring.boot.spi.lang

import com.intellij.lang.Language

/**
 * The language of Spring Boot imports files (META-INF/spring/<name>.imports).
 */
object SpringBootSPILanguage : Language("SpringBootSPI")

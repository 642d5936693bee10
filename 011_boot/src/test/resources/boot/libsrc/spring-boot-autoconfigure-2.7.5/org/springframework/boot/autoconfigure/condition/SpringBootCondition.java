package org.springframework.boot.autoconfigure.condition;

public abstract class SpringBootCondition {}

package org.springframework.boot.autoconfigure.condition;

/**
 * Package-private, so only this package can name it.
 */
class OnClassCondition extends SpringBootCondition {}

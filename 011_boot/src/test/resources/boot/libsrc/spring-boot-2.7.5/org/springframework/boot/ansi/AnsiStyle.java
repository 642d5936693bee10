package org.springframework.boot.ansi;

/**
 * The order fixes ordinal(): NORMAL is 0, UNDERLINE 4.
 */
public enum AnsiStyle { NORMAL, BOLD, FAINT, ITALIC, UNDERLINE }

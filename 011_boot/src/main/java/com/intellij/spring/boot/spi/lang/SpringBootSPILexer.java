/*
 * Adapts the flex scanner _SpringBootSPILexer to the platform lexer API through FlexAdapter.
 */
package com.intellij.spring.boot.spi.lang;

import com.intellij.lexer.FlexAdapter;

final class SpringBootSPILexer extends FlexAdapter {
  SpringBootSPILexer() {
    super(new _SpringBootSPILexer());
  }
}

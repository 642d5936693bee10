/*
 * A callback that receives an int and a long together and returns nothing.
 */
package com.brabelio.ui;

public interface ValueConsumer {
	void accept(int value, long data);
}

/*
 * Builds a Swing action whose display name comes from the IDE message bundle, using a key decoded
 * once in the static initializer. Clicking it passes the event on to the account model.
 */
package com.brabelio.ui;

import com.intellij.ide.IdeBundle;
import com.z.z.v.login.AccountModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionLink2 extends AbstractAction {
	private final AccountModel delegate;
	private static final String messageKey;

	ActionLink2(AccountModel delegate, int i, long data) {
		// The static initializer has already set messageKey before any constructor runs, and the
		// message is looked up with no arguments.
		super(IdeBundle.message(messageKey, new Object[0]));
		long combined = (long) i << 32 | data << 32 >>> 32;
		this.delegate = delegate;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// All work is left to the account model; the event itself is not read.
		delegate.performAction();
	}

	static {
		// decodes the bundle key with a rotating seven-value XOR key
		char[] chars = "".toCharArray();
		int initial = 0x50;
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key cycles with period seven, so index 7 uses case 0 again.
			switch (index % 7) {
				case 0:
					key = 122;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 29;
					break;
				case 3:
					key = 34;
					break;
				case 4:
					key = 87;
					break;
				case 5:
					key = 24;
					break;
				default:
					key = 63;
					break;
			}
			// Each char is XORed with the fixed 0x50 combined with the cycle key; index 0 uses
			// 0x50 ^ 122 = 42.
			chars[index] = (char) (chars[index] ^ (initial ^ key));
		}
		messageKey = new String(chars).intern();
	}
}

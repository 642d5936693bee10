/*
 * Shows licensing errors and license details in modal IDE dialogs, and turns the button the user
 * picks into a boolean, a browser visit, or both. Every dialog text is a Bundle message whose
 * resource key comes from decrypt, which decodes entries from the table built by the static
 * initializer and caches each one by slot. Most dialog methods run their UI work through
 * EdtInvocationManager.invokeAndWaitIfNeeded, which blocks the caller until the dialog closes, and
 * pass the chosen index back through a Ref. Many branches depend on whether Env.tag() returns
 * null, and every URL comes from the LinkProvider given to the constructor. getLicenseInfoLines
 * builds its result through reflective calls resolved by MethodTable and sends any failure out
 * unchecked through rethrow.
 */
package com.brabelio.ui;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.brabelio.client.plugin.Bundle;
import com.brabelio.client.plugin.ErrorPresenter;
import com.brabelio.client.plugin.support.ExpiryQuery;
import com.brabelio.client.plugin.support.FallbackQuery;
import com.brabelio.client.core.LicenseException;
import com.brabelio.client.plugin.support.MethodTable;
import com.brabelio.client.plugin.support.PermanentFallbackLicense;
import com.brabelio.client.plugin.support.Verifier;
import com.valmetix.data.model.LicenseInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements ErrorPresenter by mapping each licensing event to a dialog, a text line list or a URL
 * taken from the link provider.
 */
public class ErrorDialogs implements ErrorPresenter {
	/**
	 * Supplies every purchase and renew URL that the dialogs open, and getLinkProvider returns it
	 * as is.
	 */
	protected LinkProvider links;
	/**
	 * Encoded entries filled once by the static initializer and indexed by the slot that decrypt
	 * computes; a slot outside its 36 entries would throw.
	 */
	private static final String[] strings;
	/**
	 * Decoded value for each slot; a slot stays null until decrypt first asks for it.
	 */
	private static final String[] cache;

	/**
	 * Stores the provider without a null check, so a null provider fails only when a URL or
	 * getLinkProvider is used.
	 */
	public ErrorDialogs(LinkProvider linkProvider) {
		links = linkProvider;
	}

	/**
	 * Shows one fixed error dialog with a title and message that take no arguments, and returns
	 * once the dialog is closed.
	 */
	@Override
	public void showError(final LicenseContext showErrorOptions) {
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			// decrypt XORs this seed into both the slot and the key stream, so each code and mixer
			// pair below only gives the intended key with this exact seed.
			long seed = 46943359750069L;
			// The first decrypt call gives the message key and the second gives the title key, and
			// both are formatted with an empty argument array.
			Messages.showMessageDialog(JOptionPane.getRootFrame(),
					Bundle.message(decrypt(632805960 - 3408, 632805960 - 14536, (int) seed), new Object[0]),
					Bundle.message(decrypt(632805960 - 3407, 632805960 + 7111, (int) seed), new Object[0]), Messages.getErrorIcon());
		});
	}

	/**
	 * Shows a licensing exception in an error dialog and blocks until it closes, whichever thread
	 * calls it.
	 */
	@Override
	public void showException(final LicenseContext showErrorOptions, final LicenseException exception) {
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long seed = 4878629814286L;
            String tag1 = Env.tag();
            Throwable cause = exception.getCause();
            // When Env.tag() is non-null and the exception has no cause, the exception's own
            // message is shown; in every other case the cause's message is read.
            String message = tag1 == null || cause != null ? cause.getMessage() : exception.getMessage();
            // The chosen text fills the single placeholder of the message key, while the title key
            // is formatted with no arguments.
            Messages.showMessageDialog(JOptionPane.getRootFrame(), Bundle.message(decrypt(452977920 + (char) -8639, -453108990 - -(char) -1183, (int) seed), message),
                    Bundle.message(decrypt(452977920 + (char) -8640, 452977920 + (char) -2680, (int) seed), new Object[0]), Messages.getErrorIcon());
        });
	}

	/**
	 * Builds the lines that describe a license, along one of two paths chosen by Env.tag() and by
	 * whether info is a PermanentFallbackLicense.
	 */
	@Override
	public List<String> getLicenseInfoLines(LicenseContext showWalletInfoOptions, LicenseInfo info) {
		// Every throwable from either path, including those unwrapped from reflective calls,
		// reaches the final catch and leaves through rethrow without being wrapped.
		try {
			long seed = 86674005946855L;
			String tag = Env.tag();
			// Raw list that gathers the lines on the fallback path; it is both the receiver of the
			// looked-up calls and the final argument passed to them.
			ArrayList params = new ArrayList();
			// The first path needs a non-null tag and a license that is not a permanent fallback;
			// any other case goes to the branch that casts info to PermanentFallbackLicense.
			if (tag != null && !(info instanceof PermanentFallbackLicense)) {
				StringBuilder builder = new StringBuilder();
				// The expiry date goes through formatDate into a wrapper message; expired is
				// checked before expiring soon, so a license that is both only gets the expired
				// wording.
				Date date = info.getExpirationDate();
				if (date != null) {
					String formattedDate = Bundle.message(decrypt(-1565893290 - -5429, 1565893290 + 454, (int) seed), formatDate(date));
					if (info.isExpired()) {
						builder.append(Bundle.message(decrypt(-1565893290 - -5430, -1565893290 - 19123, (int) seed), formattedDate));
					} else if (info.isExpiringSoon()) {
						builder.append(Bundle.message(decrypt(-1565893290 - -5431, -1565893290 - 4740, (int) seed), formattedDate));
					} else {
						builder.append(formattedDate);
					}
				} else if (info.isTrial()) {
					builder.append(Bundle.message(decrypt(-1565893290 - -5432, -1565893290 - 18406, (int) seed), new Object[0]));
				}

				String companyName = info.getCompanyName();
				if (companyName != null && !companyName.isEmpty()) {
					// The separator is added only when a date or trial text came first, so a lone
					// company name appears with no leading separator.
					boolean hasPrevious = !builder.isEmpty();
					if (hasPrevious) {
						builder.append(decrypt(-1565893290 - -5433, -1565893290 - -5616, (int) seed));
					}

					builder.append(companyName);
					if (hasPrevious && !companyName.endsWith("")) {
						builder.append("");
					}
				}

				// The list is built through calls resolved from the method table.
				Object[] args = MethodTable.args(builder.toString());
				Method method = MethodTable.lookup(-1042836463441276430L, seed);

				try {
					return (List<String>) method.invoke((Object) null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				// From here on info is treated as a PermanentFallbackLicense, and its verifier
				// answers both queries below.
				PermanentFallbackLicense permanentFallback = (PermanentFallbackLicense) info;
				Verifier verifier = permanentFallback.getVerifier();

				// Boolean.TRUE.equals counts a null or non-Boolean verifier answer as false, so
				// only an explicit TRUE marks the fallback as used.
				boolean permanentFallbackUsed = Boolean.TRUE.equals(verifier.evaluate(
						new FallbackQuery(showWalletInfoOptions.productCode(), permanentFallback.fallbackCode())));
				// With a tag set and the fallback in use, a fixed message is passed to the
				// looked-up method with params as receiver; the Boolean it returns is unboxed and
				// then dropped.
				if (tag != null && permanentFallbackUsed) {
					Object[] args = MethodTable.args(Bundle.message(decrypt(-1565893290 - -5426, 1565893290 + 15299, (int) seed), new Object[0]));
					Method method = MethodTable.lookup(-1033986919837009041L, seed);
					try {
						((Boolean) method.invoke(params, args)).booleanValue();
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				// softError is the license's own expiration date, and hardError is the date the
				// verifier returns for the product code.
				Date softError = info.getExpirationDate();
				Date hardError = (Date) verifier.evaluate(new ExpiryQuery(showWalletInfoOptions.productCode()));
				// A line is added only when the verifier gives a date and, if a tag is set, the
				// license also has its own date; with no tag, hardError alone is enough.
				if (hardError != null && (tag == null || softError != null)) {
					Date now = new Date();
					Object[] args = MethodTable.args(hardError);
					Method method = MethodTable.lookup(-1029105295127004746L, seed);
					boolean reached;
					try {
						// The looked-up method runs on the current time with hardError as its
						// argument, and its Boolean result picks which of the two dates is shown.
						reached = (Boolean) method.invoke(now, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}

					String line;
					// When reached is true the line shows softError in long form, otherwise it
					// shows hardError, each inside its own message key.
					if (reached) {
						line = Bundle.message(decrypt(-1565893290 - -5427, 1565893290 + 375, (int) seed), NlsMessages.formatDateLong(softError));
					} else {
						line = Bundle.message(decrypt(-1565893290 - -5428, 1565893290 + 3428, (int) seed), NlsMessages.formatDateLong(hardError));
					}

					Object[] lineArgs = MethodTable.args(line);
					// The same key and seed as the earlier call resolve the same method, which is
					// applied to params with the new line.
					Method addMethod = MethodTable.lookup(-1033986919837009041L, seed);
					try {
						addMethod.invoke(params, lineArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				// A non-empty company name is passed to params as the last line; a null or empty
				// one adds nothing.
				String companyName1 = info.getCompanyName();
				if (!StringUtil.isEmpty(companyName1)) {
					if (tag == null || !companyName1.endsWith("")) {
						companyName1 = companyName1 + "";
					}

					Object[] args = MethodTable.args(companyName1);
					Method method = MethodTable.lookup(-1033986919837009041L, seed);
					try {
						method.invoke(params, args);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				// params is handed whole to a static method resolved from a further key, and what
				// it returns is the result of the fallback path.
				Object[] args = MethodTable.args(params);
				Method method = MethodTable.lookup(-1033602346594121984L, seed);
				try {
					return (List<String>) method.invoke((Object) null, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		} catch (Throwable thrown) {
			// rethrow always throws; writing it after throw lets the compiler accept that this
			// catch never falls through without a return.
			throw rethrow(thrown);
		}
	}

	/**
	 * Asks the user how to handle a soft licensing error and returns a boolean based on the button
	 * chosen; with a tag set, button 1 also opens a purchase page.
	 */
	@Override
	public boolean showSoftError(final LicenseContext showSoftErrorOptions, final boolean company, final boolean permanent) {
		String tag = Env.tag();
		// The lambda cannot assign to a local variable, so the Ref carries the chosen index out of
		// the EDT call to this thread.
		final Ref decision = new Ref();
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long seed = 18901540222916L;
            String tag1 = Env.tag();
            String companyName = ErrorDialogs.resolveProductName(showSoftErrorOptions, company);
            String titleKey;
            // Picks one of four title keys: with a tag and company, permanent decides between the
            // first two; otherwise the third applies when the ternary is true and the fourth when
            // it is false. For example, no tag with company true, and a tag with company false and
            // permanent true, both give the third key.
            if (tag1 != null && company) {
                titleKey = permanent ? decrypt(610786200 + (char) -9945, -610786200 + -(char) -18047, (int) seed) :
                        decrypt(610786200 + (char) -9946, 610786200 + (char) -7761, (int) seed);
            } else if (tag1 != null ? permanent : company) {
                titleKey = decrypt(610786200 + (char) -9947, 610917270 - (char) -4236, (int) seed);
            } else {
                titleKey = decrypt(610786200 + (char) -9948, 610786200 + (char) -6536, (int) seed);
            }
            String title = Bundle.message(titleKey, new Object[]{companyName});
            // The message key depends only on permanent, and the resolved product name fills its
            // placeholder.
            String message = Bundle.message(permanent ? decrypt(610786200 + (char) -9954, 610786200 + (char) -10732, (int) seed) :
                    decrypt(610786200 + (char) -9955, -610786200 + -(char) -1245, (int) seed), new Object[]{companyName});
            // Two buttons, with index 0 as the default.
            String[] options = new String[]{Bundle.message(decrypt(610786200 + (char) -9956, -610786200 + -(char) -19335, (int) seed), new Object[0]),
                    Bundle.message(decrypt(610786200 + (char) -9960, -610786200 + -(char) -3005, (int) seed), new Object[0])};
            decision.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon()));
        });
		int value = (Integer) decision.get();
		// With a tag set, index 1 opens the product purchase URL for a company license or the
		// general purchase URL otherwise; the result is then flipped so index 0 gives true and any
		// other index gives false.
		if (tag != null) {
			if (value == 1) {
				String url = company ? this.links.productPurchaseUrl(showSoftErrorOptions.productCode()) : this.links.purchaseUrl();
				BrowserUtil.browse(url);
			}

			value = (Integer) decision.get();
			value = value == 0 ? 1 : 0;
		}

		// Only the low bit counts: with no tag an odd index gives true, and with a tag the flipped
		// value is always 0 or 1.
		return (value & 1) != 0;
	}

	/**
	 * Asks the user how to handle a hard licensing error with three buttons, may open a renew
	 * page, and returns a boolean based on the choice.
	 */
	@Override
	public boolean showHardError(final LicenseContext showHardErrorOptions, final boolean company, final boolean permanent) {
		String tag = Env.tag();
		final Ref decision = new Ref();
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long seed = 134237649849374L;
            String tag1 = Env.tag();
            String companyName = ErrorDialogs.resolveProductName(showHardErrorOptions, company);
            String titleKey;
            // The four title keys follow the same selection rule as in showSoftError, and the
            // message key again depends only on permanent.
            if (tag1 != null && company) {
                titleKey = permanent ? decrypt(1553048430 - (char) -11255, -1553048430 - -(char) -19285, (int) seed) :
                        decrypt(1553048430 - (char) -11254, 1553048430 - (char) -9007, (int) seed);
            } else if (tag1 != null ? permanent : company) {
                titleKey = decrypt(1553048430 - (char) -11257, 1552917360 + (char) -2936, (int) seed);
            } else {
                titleKey = decrypt(1553048430 - (char) -11256, 1553048430 - (char) -5724, (int) seed);
            }
            String title = Bundle.message(titleKey, new Object[]{companyName});
            String message = Bundle.message(permanent ? decrypt(1553048430 - (char) -11259, 1552917360 + (char) -910, (int) seed) :
                    decrypt(1553048430 - (char) -11258, -1553048430 - -(char) -11725, (int) seed), new Object[]{companyName});
            String[] options = new String[]{Bundle.message(decrypt(1553048430 - (char) -11261, 1553048430 - (char) -104, (int) seed), new Object[0]),
                    Bundle.message(decrypt(1553048430 - (char) -11260, -1553048430 - -(char) -4243, (int) seed), new Object[0]),
                    Bundle.message(decrypt(1553048430 - (char) -11263, -1553048430 - -(char) -4769, (int) seed), new Object[0])};
            decision.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon()));
            // The browser decision runs inside the EDT call, before this method returns, using the
            // index just stored.
            int choice = (Integer) decision.get();
            // With a tag set, only index 1 goes on, and company then chooses between the product
            // and the general renew URL; any other index returns with no browser visit.
            if (tag1 != null) {
                if (choice != 1) {
                    return;
                }
                choice = company ? 1 : 0;
            }
            // With no tag, any non-zero index opens the product renew URL and index 0 opens the
            // general renew URL, so every path without a tag opens a page.
            String url = choice != 0 ? this.links.productRenewUrl(showHardErrorOptions.productCode()) : this.links.renewUrl();
            BrowserUtil.browse(url);
        });

		int value = (Integer) decision.get();
		// As in showSoftError, a tag makes index 0 the only true result, while with no tag any odd
		// index is true.
		if (tag != null) {
			value = value == 0 ? 1 : 0;
		}
		return (value & 1) != 0;
	}

	/**
	 * Reports that a license was added and may open a purchase page; unlike the other dialogs it
	 * is not wrapped in invokeAndWaitIfNeeded, so it runs on the calling thread.
	 */
	@Override
	public void showWalletAdded(final LicenseContext showWalletAddedOptions, final boolean company, final boolean permanent) {
		long seed = 36776308068730L;
		String tag = Env.tag();
		final String companyName = resolveProductName(showWalletAddedOptions, company);
		String titleKey;
		// Title and message keys are each chosen from four candidates by the same tag, company and
		// permanent rule used in the error dialogs.
		if (tag != null && company) {
			titleKey = permanent ? decrypt(1496950470 - (char) -11095, 1496950470 - (char) -14921, (int) seed) :
					decrypt(1496950470 - (char) -11094, -1496950470 - -(char) -19663, (int) seed);
		} else if (tag != null ? permanent : company) {
			titleKey = decrypt(1496950470 - (char) -11097, 1496819400 + (char) -7857, (int) seed);
		} else {
			titleKey = decrypt(1496950470 - (char) -11096, -1496950470 - -(char) -21424, (int) seed);
		}
		String title = Bundle.message(titleKey, new Object[]{companyName});
		String messageKey;
		if (tag != null && company) {
			messageKey = permanent ? decrypt(1496950470 - (char) -11091, -1496819400 + -(char) -956, (int) seed) :
					decrypt(1496950470 - (char) -11090, 1496950470 - (char) -17010, (int) seed);
		} else if (tag != null ? permanent : company) {
			messageKey = decrypt(1496950470 - (char) -11093, -1496950470 - -(char) -17513, (int) seed);
		} else {
			messageKey = decrypt(1496950470 - (char) -11092, -1496950470 - -(char) -2819, (int) seed);
		}
		String message = Bundle.message(messageKey, new Object[]{companyName});
		String[] options = new String[]{Bundle.message(decrypt(1496950470 - (char) -11071, -1496950470 - -(char) -394, (int) seed), new Object[0]),
				Bundle.message(decrypt(1496950470 - (char) -11070, 1496950470 - (char) -621, (int) seed), new Object[0])};
		int decision = Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon());
		// With a tag set, only index 0 goes on, and company then picks the product or the general
		// purchase URL; with no tag, any non-zero index picks the product purchase URL.
		if (tag != null) {
			if (decision != 0) {
				return;
			}
			decision = company ? 1 : 0;
		}

		String url = decision != 0 ? this.links.productPurchaseUrl(showWalletAddedOptions.productCode()) : this.links.purchaseUrl();
		BrowserUtil.browse(url);
	}

	/**
	 * A company license gets a message filled with the name from resolveProductName with company
	 * false, which is the IDE's full product name unless that is null and a tag is set; otherwise
	 * a message with no arguments is returned.
	 */
	@Override
	public String getWalletDetailsMessage(LicenseContext showWalletDetailsOptions, boolean company) {
		long seed = 20606062512599L;
		return company ? Bundle.message(decrypt(1190639880 - (char) -4514, 1190508810 + (char) -5537, (int) seed),
				resolveProductName(showWalletDetailsOptions, false)) : Bundle.message(decrypt(1190639880 - (char) -4515, -1190508810 + -(char) -4770, (int) seed), new Object[0]);
	}

	/**
	 * Style 1 is DateFormat.LONG, so the month is spelled out, always in English whatever the IDE
	 * locale is.
	 */
	private static String formatDate(Date date) {
		return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
	}

	/**
	 * Gives the same purchase URL choice as the other dialogs: product-specific for a company
	 * license, general otherwise.
	 */
	@Override
	public String getReLicenseUrl(LicenseContext showReLicenseMessageOptions, boolean company) {
		return company ? this.links.productPurchaseUrl(showReLicenseMessageOptions.productCode()) : this.links.purchaseUrl();
	}

	@Override
	public LinkProvider getLinkProvider() {
		return this.links;
	}

	/**
	 * Picks the product name for a company license and the IDE's full product name otherwise; when
	 * that name is null and a tag is set, it falls back to the product name, and with no tag a
	 * null name is returned as is.
	 */
	private static String resolveProductName(LicenseContext options, boolean company) {
		String tag = Env.tag();
		String companyName = company ? options.productName() : ApplicationNamesInfo.getInstance().getFullProductName();
		return tag == null || companyName != null ? companyName : options.productName();
	}

	// Decodes the packed string table used by decrypt.
    static {
        // Splits each packed string into chunks, where the char right after a chunk gives the next
        // chunk's length, and stores each decoded chunk in order; the two blobs together must give
        // at most 36 chunks.
        String[] decoded = new String[36];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        int chunkLength = '<';
        // offset starts at -1 so that the increment at the top of the loop lands on index 0 for
        // the first chunk and, on later passes, steps over the length char.
        int offset = -1;
        int key = 30;
        boolean lastBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven fixed values by position in the chunk, and each
                // char is XORed with that mask XORed with the current blob key.
                switch (index % 7) {
                    case 0: {
                        mask = 114;
                        break;
                    }
                    case 1: {
                        mask = 16;
                        break;
                    }
                    case 2: {
                        mask = 5;
                        break;
                    }
                    case 3: {
                        mask = 8;
                        break;
                    }
                    case 4: {
                        mask = 56;
                        break;
                    }
                    case 5: {
                        mask = 8;
                        break;
                    }
                    default: {
                        mask = 21;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal decoded entries share one String instance.
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            // If data is left, the char at offset is the next chunk's length and the loop goes on
            // with that chunk.
            if (offset < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            // lastBlob is set only after the first blob is switched out, so the loop stops when
            // the second blob runs out.
            if (lastBlob) {
                break;
            }
            // The second blob has its own key and first chunk length and restarts at offset -1,
            // like the first.
            blob = "";
            blobLength = "".length();
            chunkLength = '\u001c';
            offset = -1;
            key = 110;
            lastBlob = true;
        }
        // strings keeps the raw decoded table; cache starts empty and decrypt fills it one slot at
        // a time.
        strings = decoded;
        cache = new String[36];
    }

	// Decodes one table entry on first use and caches it.
	private static String decrypt(final int code, final int mixer, final int seed) {
		// The slot is the low 16 bits of code XOR seed XOR a fixed constant, so a caller must pass
		// the exact code and seed pair for its entry; the check below makes each slot decode only
		// once.
		final int slot = (code ^ seed ^ 0xffff836f) & 0xffff;
		if (ErrorDialogs.cache[slot] == null) {
			final char[] chars = ErrorDialogs.strings[slot].toCharArray();
			int keyBase;
			// The low byte of the first stored char picks a key base from a fixed 256-way table;
			// the default arm covers 255, the only byte value without a case.
			switch (chars[0] & 0xff) {
				case 0: {
					keyBase = 161;
					break;
				}
				case 1: {
					keyBase = 151;
					break;
				}
				case 2: {
					keyBase = 29;
					break;
				}
				case 3: {
					keyBase = 232;
					break;
				}
				case 4: {
					keyBase = 173;
					break;
				}
				case 5: {
					keyBase = 196;
					break;
				}
				case 6: {
					keyBase = 217;
					break;
				}
				case 7: {
					keyBase = 138;
					break;
				}
				case 8: {
					keyBase = 37;
					break;
				}
				case 9: {
					keyBase = 93;
					break;
				}
				case 10: {
					keyBase = 156;
					break;
				}
				case 11: {
					keyBase = 218;
					break;
				}
				case 12: {
					keyBase = 58;
					break;
				}
				case 13: {
					keyBase = 111;
					break;
				}
				case 14: {
					keyBase = 198;
					break;
				}
				case 15: {
					keyBase = 215;
					break;
				}
				case 16: {
					keyBase = 184;
					break;
				}
				case 17: {
					keyBase = 15;
					break;
				}
				case 18: {
					keyBase = 206;
					break;
				}
				case 19: {
					keyBase = 119;
					break;
				}
				case 20: {
					keyBase = 5;
					break;
				}
				case 21: {
					keyBase = 142;
					break;
				}
				case 22: {
					keyBase = 141;
					break;
				}
				case 23: {
					keyBase = 222;
					break;
				}
				case 24: {
					keyBase = 42;
					break;
				}
				case 25: {
					keyBase = 44;
					break;
				}
				case 26: {
					keyBase = 13;
					break;
				}
				case 27: {
					keyBase = 101;
					break;
				}
				case 28: {
					keyBase = 229;
					break;
				}
				case 29: {
					keyBase = 102;
					break;
				}
				case 30: {
					keyBase = 214;
					break;
				}
				case 31: {
					keyBase = 160;
					break;
				}
				case 32: {
					keyBase = 20;
					break;
				}
				case 33: {
					keyBase = 227;
					break;
				}
				case 34: {
					keyBase = 155;
					break;
				}
				case 35: {
					keyBase = 19;
					break;
				}
				case 36: {
					keyBase = 137;
					break;
				}
				case 37: {
					keyBase = 45;
					break;
				}
				case 38: {
					keyBase = 179;
					break;
				}
				case 39: {
					keyBase = 165;
					break;
				}
				case 40: {
					keyBase = 140;
					break;
				}
				case 41: {
					keyBase = 134;
					break;
				}
				case 42: {
					keyBase = 153;
					break;
				}
				case 43: {
					keyBase = 88;
					break;
				}
				case 44: {
					keyBase = 255;
					break;
				}
				case 45: {
					keyBase = 239;
					break;
				}
				case 46: {
					keyBase = 75;
					break;
				}
				case 47: {
					keyBase = 65;
					break;
				}
				case 48: {
					keyBase = 147;
					break;
				}
				case 49: {
					keyBase = 113;
					break;
				}
				case 50: {
					keyBase = 95;
					break;
				}
				case 51: {
					keyBase = 46;
					break;
				}
				case 52: {
					keyBase = 41;
					break;
				}
				case 53: {
					keyBase = 189;
					break;
				}
				case 54: {
					keyBase = 183;
					break;
				}
				case 55: {
					keyBase = 148;
					break;
				}
				case 56: {
					keyBase = 1;
					break;
				}
				case 57: {
					keyBase = 244;
					break;
				}
				case 58: {
					keyBase = 234;
					break;
				}
				case 59: {
					keyBase = 174;
					break;
				}
				case 60: {
					keyBase = 96;
					break;
				}
				case 61: {
					keyBase = 100;
					break;
				}
				case 62: {
					keyBase = 104;
					break;
				}
				case 63: {
					keyBase = 55;
					break;
				}
				case 64: {
					keyBase = 32;
					break;
				}
				case 65: {
					keyBase = 122;
					break;
				}
				case 66: {
					keyBase = 86;
					break;
				}
				case 67: {
					keyBase = 38;
					break;
				}
				case 68: {
					keyBase = 68;
					break;
				}
				case 69: {
					keyBase = 91;
					break;
				}
				case 70: {
					keyBase = 108;
					break;
				}
				case 71: {
					keyBase = 53;
					break;
				}
				case 72: {
					keyBase = 249;
					break;
				}
				case 73: {
					keyBase = 207;
					break;
				}
				case 74: {
					keyBase = 47;
					break;
				}
				case 75: {
					keyBase = 89;
					break;
				}
				case 76: {
					keyBase = 194;
					break;
				}
				case 77: {
					keyBase = 72;
					break;
				}
				case 78: {
					keyBase = 223;
					break;
				}
				case 79: {
					keyBase = 157;
					break;
				}
				case 80: {
					keyBase = 23;
					break;
				}
				case 81: {
					keyBase = 17;
					break;
				}
				case 82: {
					keyBase = 192;
					break;
				}
				case 83: {
					keyBase = 67;
					break;
				}
				case 84: {
					keyBase = 9;
					break;
				}
				case 85: {
					keyBase = 11;
					break;
				}
				case 86: {
					keyBase = 52;
					break;
				}
				case 87: {
					keyBase = 247;
					break;
				}
				case 88: {
					keyBase = 87;
					break;
				}
				case 89: {
					keyBase = 180;
					break;
				}
				case 90: {
					keyBase = 69;
					break;
				}
				case 91: {
					keyBase = 167;
					break;
				}
				case 92: {
					keyBase = 254;
					break;
				}
				case 93: {
					keyBase = 129;
					break;
				}
				case 94: {
					keyBase = 85;
					break;
				}
				case 95: {
					keyBase = 110;
					break;
				}
				case 96: {
					keyBase = 231;
					break;
				}
				case 97: {
					keyBase = 56;
					break;
				}
				case 98: {
					keyBase = 63;
					break;
				}
				case 99: {
					keyBase = 121;
					break;
				}
				case 100: {
					keyBase = 188;
					break;
				}
				case 101: {
					keyBase = 114;
					break;
				}
				case 102: {
					keyBase = 195;
					break;
				}
				case 103: {
					keyBase = 48;
					break;
				}
				case 104: {
					keyBase = 245;
					break;
				}
				case 105: {
					keyBase = 204;
					break;
				}
				case 106: {
					keyBase = 109;
					break;
				}
				case 107: {
					keyBase = 106;
					break;
				}
				case 108: {
					keyBase = 250;
					break;
				}
				case 109: {
					keyBase = 60;
					break;
				}
				case 110: {
					keyBase = 146;
					break;
				}
				case 111: {
					keyBase = 243;
					break;
				}
				case 112: {
					keyBase = 136;
					break;
				}
				case 113: {
					keyBase = 120;
					break;
				}
				case 114: {
					keyBase = 128;
					break;
				}
				case 115: {
					keyBase = 8;
					break;
				}
				case 116: {
					keyBase = 159;
					break;
				}
				case 117: {
					keyBase = 73;
					break;
				}
				case 118: {
					keyBase = 208;
					break;
				}
				case 119: {
					keyBase = 18;
					break;
				}
				case 120: {
					keyBase = 226;
					break;
				}
				case 121: {
					keyBase = 133;
					break;
				}
				case 122: {
					keyBase = 124;
					break;
				}
				case 123: {
					keyBase = 168;
					break;
				}
				case 124: {
					keyBase = 171;
					break;
				}
				case 125: {
					keyBase = 97;
					break;
				}
				case 126: {
					keyBase = 221;
					break;
				}
				case 127: {
					keyBase = 98;
					break;
				}
				case 128: {
					keyBase = 202;
					break;
				}
				case 129: {
					keyBase = 242;
					break;
				}
				case 130: {
					keyBase = 186;
					break;
				}
				case 131: {
					keyBase = 84;
					break;
				}
				case 132: {
					keyBase = 3;
					break;
				}
				case 133: {
					keyBase = 92;
					break;
				}
				case 134: {
					keyBase = 164;
					break;
				}
				case 135: {
					keyBase = 127;
					break;
				}
				case 136: {
					keyBase = 82;
					break;
				}
				case 137: {
					keyBase = 149;
					break;
				}
				case 138: {
					keyBase = 248;
					break;
				}
				case 139: {
					keyBase = 71;
					break;
				}
				case 140: {
					keyBase = 132;
					break;
				}
				case 141: {
					keyBase = 116;
					break;
				}
				case 142: {
					keyBase = 201;
					break;
				}
				case 143: {
					keyBase = 118;
					break;
				}
				case 144: {
					keyBase = 193;
					break;
				}
				case 145: {
					keyBase = 90;
					break;
				}
				case 146: {
					keyBase = 6;
					break;
				}
				case 147: {
					keyBase = 25;
					break;
				}
				case 148: {
					keyBase = 34;
					break;
				}
				case 149: {
					keyBase = 39;
					break;
				}
				case 150: {
					keyBase = 135;
					break;
				}
				case 151: {
					keyBase = 169;
					break;
				}
				case 152: {
					keyBase = 115;
					break;
				}
				case 153: {
					keyBase = 230;
					break;
				}
				case 154: {
					keyBase = 50;
					break;
				}
				case 155: {
					keyBase = 200;
					break;
				}
				case 156: {
					keyBase = 125;
					break;
				}
				case 157: {
					keyBase = 107;
					break;
				}
				case 158: {
					keyBase = 61;
					break;
				}
				case 159: {
					keyBase = 154;
					break;
				}
				case 160: {
					keyBase = 54;
					break;
				}
				case 161: {
					keyBase = 228;
					break;
				}
				case 162: {
					keyBase = 78;
					break;
				}
				case 163: {
					keyBase = 74;
					break;
				}
				case 164: {
					keyBase = 4;
					break;
				}
				case 165: {
					keyBase = 94;
					break;
				}
				case 166: {
					keyBase = 64;
					break;
				}
				case 167: {
					keyBase = 175;
					break;
				}
				case 168: {
					keyBase = 103;
					break;
				}
				case 169: {
					keyBase = 224;
					break;
				}
				case 170: {
					keyBase = 162;
					break;
				}
				case 171: {
					keyBase = 251;
					break;
				}
				case 172: {
					keyBase = 105;
					break;
				}
				case 173: {
					keyBase = 14;
					break;
				}
				case 174: {
					keyBase = 181;
					break;
				}
				case 175: {
					keyBase = 30;
					break;
				}
				case 176: {
					keyBase = 220;
					break;
				}
				case 177: {
					keyBase = 187;
					break;
				}
				case 178: {
					keyBase = 35;
					break;
				}
				case 179: {
					keyBase = 185;
					break;
				}
				case 180: {
					keyBase = 66;
					break;
				}
				case 181: {
					keyBase = 117;
					break;
				}
				case 182: {
					keyBase = 76;
					break;
				}
				case 183: {
					keyBase = 216;
					break;
				}
				case 184: {
					keyBase = 233;
					break;
				}
				case 185: {
					keyBase = 191;
					break;
				}
				case 186: {
					keyBase = 197;
					break;
				}
				case 187: {
					keyBase = 176;
					break;
				}
				case 188: {
					keyBase = 213;
					break;
				}
				case 189: {
					keyBase = 40;
					break;
				}
				case 190: {
					keyBase = 238;
					break;
				}
				case 191: {
					keyBase = 79;
					break;
				}
				case 192: {
					keyBase = 77;
					break;
				}
				case 193: {
					keyBase = 27;
					break;
				}
				case 194: {
					keyBase = 62;
					break;
				}
				case 195: {
					keyBase = 7;
					break;
				}
				case 196: {
					keyBase = 158;
					break;
				}
				case 197: {
					keyBase = 33;
					break;
				}
				case 198: {
					keyBase = 21;
					break;
				}
				case 199: {
					keyBase = 152;
					break;
				}
				case 200: {
					keyBase = 112;
					break;
				}
				case 201: {
					keyBase = 51;
					break;
				}
				case 202: {
					keyBase = 219;
					break;
				}
				case 203: {
					keyBase = 211;
					break;
				}
				case 204: {
					keyBase = 28;
					break;
				}
				case 205: {
					keyBase = 199;
					break;
				}
				case 206: {
					keyBase = 235;
					break;
				}
				case 207: {
					keyBase = 172;
					break;
				}
				case 208: {
					keyBase = 22;
					break;
				}
				case 209: {
					keyBase = 99;
					break;
				}
				case 210: {
					keyBase = 240;
					break;
				}
				case 211: {
					keyBase = 126;
					break;
				}
				case 212: {
					keyBase = 241;
					break;
				}
				case 213: {
					keyBase = 81;
					break;
				}
				case 214: {
					keyBase = 170;
					break;
				}
				case 215: {
					keyBase = 12;
					break;
				}
				case 216: {
					keyBase = 246;
					break;
				}
				case 217: {
					keyBase = 190;
					break;
				}
				case 218: {
					keyBase = 253;
					break;
				}
				case 219: {
					keyBase = 163;
					break;
				}
				case 220: {
					keyBase = 31;
					break;
				}
				case 221: {
					keyBase = 225;
					break;
				}
				case 222: {
					keyBase = 236;
					break;
				}
				case 223: {
					keyBase = 210;
					break;
				}
				case 224: {
					keyBase = 182;
					break;
				}
				case 225: {
					keyBase = 144;
					break;
				}
				case 226: {
					keyBase = 57;
					break;
				}
				case 227: {
					keyBase = 26;
					break;
				}
				case 228: {
					keyBase = 166;
					break;
				}
				case 229: {
					keyBase = 80;
					break;
				}
				case 230: {
					keyBase = 145;
					break;
				}
				case 231: {
					keyBase = 139;
					break;
				}
				case 232: {
					keyBase = 178;
					break;
				}
				case 233: {
					keyBase = 209;
					break;
				}
				case 234: {
					keyBase = 36;
					break;
				}
				case 235: {
					keyBase = 0;
					break;
				}
				case 236: {
					keyBase = 123;
					break;
				}
				case 237: {
					keyBase = 237;
					break;
				}
				case 238: {
					keyBase = 131;
					break;
				}
				case 239: {
					keyBase = 205;
					break;
				}
				case 240: {
					keyBase = 24;
					break;
				}
				case 241: {
					keyBase = 10;
					break;
				}
				case 242: {
					keyBase = 49;
					break;
				}
				case 243: {
					keyBase = 212;
					break;
				}
				case 244: {
					keyBase = 70;
					break;
				}
				case 245: {
					keyBase = 83;
					break;
				}
				case 246: {
					keyBase = 59;
					break;
				}
				case 247: {
					keyBase = 43;
					break;
				}
				case 248: {
					keyBase = 143;
					break;
				}
				case 249: {
					keyBase = 2;
					break;
				}
				case 250: {
					keyBase = 252;
					break;
				}
				case 251: {
					keyBase = 130;
					break;
				}
				case 252: {
					keyBase = 203;
					break;
				}
				case 253: {
					keyBase = 177;
					break;
				}
				case 254: {
					keyBase = 16;
					break;
				}
				default: {
					keyBase = 150;
					break;
				}
			}
			// mixer XOR seed gives two key bytes: the low byte starts the key for even positions
			// and the next byte starts the key for odd positions.
			final int mixed = mixer ^ seed;
			// The subtraction wraps modulo 256; for example, a low byte of 16 with a key base of
			// 20 gives -4, which becomes 252.
			int evenKey = (mixed & 0xff) - keyBase;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - keyBase;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions each use their own key, and the first char is decoded too,
			// after its stored value chose the key base.
			for (int i = 0; i < chars.length; ++i) {
				if (i % 2 == 0) {
					chars[i] ^= (char) evenKey;
					// The key turns into an 8-bit rotate right by three XORed with the char just
					// decoded, so each key depends on the earlier output of its parity; for
					// example, a key of 1 rotates to 32 before the XOR.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				}
				else {
					chars[i] ^= (char) oddKey;
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// The result is interned and cached, so later calls for this slot return the same
			// instance without decoding again.
			ErrorDialogs.cache[slot] = new String(chars).intern();
		}
		return ErrorDialogs.cache[slot];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked here; at the call site T is inferred as
		// RuntimeException, which lets checked throwables pass through undeclared.
		throw (T) thrown;
	}
}

/*
 * Keeps a map from names to numbers alongside a NameTable; the constructor creates both and stores
 * them through ReflectionHelper field lookups. register puts the pair in the map and then passes
 * the number, a derived key and the name to a looked-up method on the table. lookupName asks the
 * table for a name by number, while getIndex reads only the map. The version argument serves as
 * the key of every lookup in these methods.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class IntRegistry implements NameRegistry {
	private Map entries;
	private NameTable helper;
	IntRegistry() {
		try {
			final long key = 80420655975408L;
			// Fields are set by reflective lookup rather than by assignment, and the map starts
			// empty.
			ReflectionHelper.field(-3592771480463827464L, key).set(this, new HashMap());
			final NameTable table = new NameTable();
			ReflectionHelper.field(-3592868046718798481L, key).set(this, table);
		}
		catch (final Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public void register(final long version, final String name, final int number) {
		try {
			final long key = version ^ 0x1D33EB6D75B8L;
			((Map)ReflectionHelper.field(-5550458550553550557L, version).get(this)).put(name, number);
			final Object table = ReflectionHelper.field(-5550484742970013260L, version).get(this);
			// The table receives the number, the XORed version and the name, in that order.
			final Object[] arguments = ReflectionHelper.args(number, key, name);
			final Method method = ReflectionHelper.method(-5548576307506982299L, version);
			try {
				method.invoke(table, arguments);
			}
			catch (final InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (final Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public String lookupName(final long version, final int number) {
		try {
			final long key = version ^ 0xBF3F1D14447L;
			// Splits the XORed version into its upper 32 bits as an int and its lower 32 bits as a
			// non-negative long.
			final int high = (int)(key >>> 32);
			final long low = key << 32 >>> 32;
			final Object table = ReflectionHelper.field(8003329972594857053L, version).get(this);
			final Object[] arguments = ReflectionHelper.args(high, low, number);
			final Method method = ReflectionHelper.method(8004629118914419026L, version);
			try {
				return (String)method.invoke(table, arguments);
			}
			catch (final InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (final Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public int getIndex(final String name, final long version) {
		try {
			final int flag = ControlFlags.primary();
			final Object value = ((Map)ReflectionHelper.field(3348024531471990189L, version).get(this)).get(name);
			// A missing name gives -1 only when the flag is zero; otherwise unboxing the null
			// value throws NullPointerException.
			if (flag == 0 && value == null) {
				return -1;
			}

			return (int)value;
		}
		catch (final Throwable e) {
			throw rethrow(e);
		}
	}

	// Throws the given throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T)thrown;
	}
}

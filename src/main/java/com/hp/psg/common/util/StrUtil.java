package com.hp.psg.common.util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Static string helpers shared by the library.
 */
public class StrUtil {

	/**
	 * True when the string is null or "".
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * True when the collection is null or holds nothing.
	 */
	public static boolean isListEmpty(Collection c) {
		return c == null || c.isEmpty();
	}

	/**
	 * True when the map is null or holds nothing.
	 */
	public static boolean isMapEmpty(Map m) {
		return m == null || m.isEmpty();
	}

	/**
	 * Replaces every occurrence of token, taken as literal text, with the given text. A null string
	 * gives null.
	 */
	public static String replace(String s, String token, String with) {
		if (s == null) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int i;
		while ((i = s.indexOf(token, from)) >= 0) {
			sb.append(s.substring(from, i)).append(with);
			from = i + token.length();
		}
		sb.append(s.substring(from));
		return sb.toString();
	}

	/**
	 * Splits the string at every occurrence of the separator, taken as literal text, keeping empty
	 * pieces: "a|b" split at "|" gives [a, b]. A null string gives an empty list.
	 */
	public static List split(String s, String sep) {
		List list = new ArrayList();
		if (s == null) {
			return list;
		}
		int from = 0;
		int i;
		while ((i = s.indexOf(sep, from)) >= 0) {
			list.add(s.substring(from, i));
			from = i + sep.length();
		}
		list.add(s.substring(from));
		return list;
	}

	/**
	 * A null object gives null, a Date is formatted with the given format (when there is one), and
	 * anything else gives its toString().
	 */
	public static String objectToString(DateFormat format, Object object) {
		if (object == null) {
			return null;
		}
		if (object instanceof Date && format != null) {
			return format.format((Date) object);
		}
		return object.toString();
	}
}

package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.CTX;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Generic business object holding its field values by name.
 */
public class BizObject {
	/**
	 * Field values by field name.
	 */
	protected HashMap map;

	private DateFormat dateFormat = null;

	/**
	 * This constructor creates an object of HashMap to be used.
	 */
	public BizObject() {
		super();
		map = new HashMap();
		// ".0" is literal text: a time of 14:05:09 renders as "14:05:09.0".
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'.0'");
		
	}

	public void setValue(String key, Object value) {
		map.put(key, value);
	}

	/**
	 * A key containing "^^" is never looked up directly, so a value stored under such a key cannot
	 * be read back here.
	 */
	public Object getValue(String key) {
		// Usually used in fields with multiple constraints. The ^^ indicator
		// tells us that this is one of those fields and not a single value.

		if (key.indexOf("^^") > -1) {
			return getCombinedFieldValue(key);
		}

		return map.get(key);
	}

	/**
	 * Combines the values of bizfields delineated by '^^' into one value;
	 * text outside the indicators is kept as it is.
	 */
	private String getCombinedFieldValue(String bizFields) {
		String fieldName;
		String fieldValue;
		StringBuffer sb = new StringBuffer();
		StringBuffer fieldBuffer = new StringBuffer(bizFields);
		// StringTokenizer treats each '^' as a delimiter, so "^^A^^^^B^^" yields A and B. With
		// A="x" and B="y" the result is "xy". Empty or null field values add nothing.
		StringTokenizer st = new StringTokenizer(bizFields, "^^");
		String fieldNames = bizFields;

		// Possible there is only a single field, just keep going - nothing to combine
		if (st.countTokens() == 0) {
			sb.append(bizFields);
		} else {
			while (st.hasMoreTokens()) {
				fieldName = st.nextToken();
				if (fieldNames.startsWith(FIELD_INDICATOR + fieldName + FIELD_INDICATOR)) {
					fieldValue = getValueToStr(fieldName);
					if (!StrUtil.isEmpty(fieldValue)) {
						sb.append(fieldValue);
					}
					fieldBuffer.delete(0, fieldName.length() + 4);
				} else {
					sb.append(fieldName);
					fieldBuffer.delete(0, fieldName.length());
				}
				fieldNames = fieldBuffer.toString();
			}
		}

		return sb.toString();
	}

	/**
	 * Only the string "Y" counts as true. A Boolean.TRUE value returns false.
	 */
	public boolean getValueAsBoolean(String key) {
		Object v = getValue(key);
		return "Y".equals(v);
	}

	public void setValueByBoolean(String key, boolean v) {
		setValue(key, v ? "Y" : "N");
	}

	public Date getValueAsDate(String key) {
		Object v = getValue(key);
		if (v == null)
			return null;
		return FormatUtil.objectToDate(v, true);
	}

	public void setValueByDate(String key, Date v) {
		setValue(key, FormatUtil.dateTimeToStrDB(v));
	}

	/**
	 * Null or empty gives 0. The value must be a String, or the cast throws ClassCastException.
	 * Unparsable text is logged and rethrown.
	 */
	public long getValueAsLong(String key) {
		String v = (String) getValue(key);
		if (StrUtil.isEmpty(v))
			return 0;
		try {
			return Long.parseLong(v);
		} catch (NumberFormatException e) {
			CTX.getCTX().getLog().error("invalid long: " + v);
			e.fillInStackTrace();
			throw e;
		}
	}

	public void setValueByLong(String key, long v) {
		// Stored as decimal text so that getValueAsLong can read it back.
		setValue(key, v + "");
	}

	public double getValueAsDouble(String key) {
		String v = (String) getValue(key);
		if (StrUtil.isEmpty(v))
			return 0;
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			CTX.getCTX().getLog().error("invalid double: " + v);
			e.fillInStackTrace();
			throw e;
		}
	}

	/**
	 * Double.toString may use exponent form, for example 1.0E10, which parseDouble reads back.
	 */
	public void setValueByDouble(String key, double v) {
		setValue(key, v + "");
	}

	/**
	 * This method converts the object to a string. If the object is of type
	 * Date then it converts the object to dateFormat object referred by the
	 * current instance.
	 * 
	 * @see StrUtil#objectToString(DateFormat, Object)
	 */
	public String getValueToStr(String key) {
		Object object = getValue(key);
		if (object == null)
			return null;
		
	   if (object instanceof java.util.Date) {
	       return StrUtil.objectToString(dateFormat, object);
	   }
		
		return object.toString();
	}

	/**
	 * Keys come back in HashMap order, which is unspecified.
	 */
	public String[] getFields() {
		Set keyset = map.keySet();
		Object[] keys = keyset.toArray();
		String[] strKeys = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			strKeys[i] = (String) keys[i];
		}
		return strKeys;
	}
	
	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	private static final String FIELD_INDICATOR = "^^";
	
	
	protected String lastModifiedBy;

	public void setLastModifiedBy(String fLastModifiedBy) {
		this.lastModifiedBy = fLastModifiedBy;	 
	}
	
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}
}

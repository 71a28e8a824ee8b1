/*
 * Reads and writes an item's values by field name.
 */
package com.hp.psg.common.util;

public interface PrimitiveItem
{
	public void setValue(String p_fieldName, Object p_newValue);
	public Object getValue(String p_fieldName);
}

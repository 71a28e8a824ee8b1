package com.hp.psg.common.util;

/**
 * Interface fields are implicitly static final, so these values are constants shared by every
 * rule.
 */
public interface RuleValidationInterface
{
	/** It is Common variables across all the validations
	 */
	public int m_position = 0;
	public String m_fieldName = null;
	public String m_errorMessage = null;

	public boolean isValid( String[] p_value );

	public String errorMessage();

}

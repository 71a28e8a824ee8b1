package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

/**
 * Value checks on one field: VALUERANGE (a number from attribute min to max), EXACTLVALUE
 * (equal to attribute value) and INVALUES (one of the comma-separated attribute values), chosen
 * by the field's rule name.
 */
public class ValueRule implements RuleValidationInterface, ValidatorConstants, RuleMappingConstants
{
	private FieldBean m_field = null;

	/**
	 * Builds the rule for the given field of the rule mapping.
	 */
	public ValueRule( FieldBean p_field )
	{
		m_field = p_field;
	}

	/**
	 * Checks the value of the field at the field bean's position.
	 */
	public boolean isValid( String[] p_value )
	{
		String value = p_value[m_field.getPosition()];
		String rule = m_field.getRuleName();
		if( RULEID_EXACTLVALUE.equals( rule ) )
			return value.equals( m_field.getAttributeValue( XML_ATTRIBUTE_EXACTVALUE ) );
		if( RULEID_INVALUES.equals( rule ) )
			return m_field.getAttributeValues( XML_ATTRIBUTE_INVALUES ).contains( value );
		try
		{
			double number = Double.parseDouble( value );
			return number >= Double.parseDouble( m_field.getAttributeValue( XML_ATTRIBUTE_MIN ) )
					&& number <= Double.parseDouble( m_field.getAttributeValue( XML_ATTRIBUTE_MAX ) );
		}
		catch( NumberFormatException e )
		{
			return false;
		}
	}

	/**
	 * Returns the message of the rule from the validator properties.
	 */
	public String errorMessage()
	{
		String rule = m_field.getRuleName();
		String key = RULEID_EXACTLVALUE.equals( rule ) ? ERROR_MESSAGEID_EXACTVALUE : "ERROR_MESSAGE_" + rule;
		try
		{
			return PropertyReader.getProperty( key );
		}
		catch( FatalValidationException e )
		{
			return e.getMessage();
		}
	}
}

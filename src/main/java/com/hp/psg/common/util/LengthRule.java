package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

/**
 * Length checks on one field: MAXLENGTH (attribute max), MINLENGTH (min), EXACTLENGTH (length)
 * and LENGTHRANGE (min and max), chosen by the field's rule name.
 */
public class LengthRule implements RuleValidationInterface, ValidatorConstants, RuleMappingConstants
{
	private FieldBean m_field = null;

	/**
	 * Builds the rule for the given field of the rule mapping.
	 */
	public LengthRule( FieldBean p_field )
	{
		m_field = p_field;
	}

	/**
	 * Checks the length of the field at the field bean's position.
	 */
	public boolean isValid( String[] p_value )
	{
		int length = p_value[m_field.getPosition()].length();
		String rule = m_field.getRuleName();
		if( RULEID_MAXLENGTH.equals( rule ) )
			return length <= Integer.parseInt( m_field.getAttributeValue( XML_ATTRIBUTE_MAX ) );
		if( RULEID_MINLENGTH.equals( rule ) )
			return length >= Integer.parseInt( m_field.getAttributeValue( XML_ATTRIBUTE_MIN ) );
		if( RULEID_EXACTLENGTH.equals( rule ) )
			return length == Integer.parseInt( m_field.getAttributeValue( XML_ATTRIBUTE_EXACT ) );
		return length >= Integer.parseInt( m_field.getAttributeValue( XML_ATTRIBUTE_MIN ) )
				&& length <= Integer.parseInt( m_field.getAttributeValue( XML_ATTRIBUTE_MAX ) );
	}

	/**
	 * Returns the message of the rule from the validator properties.
	 */
	public String errorMessage()
	{
		String rule = m_field.getRuleName();
		String key = RULEID_RANGE.equals( rule ) ? ERROR_MESSAGEID_RANGE : "ERROR_MESSAGE_" + rule;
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

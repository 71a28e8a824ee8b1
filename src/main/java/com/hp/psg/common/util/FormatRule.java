package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Format checks on one field: DATEFORMAT (a date in the pattern of attribute dateformat),
 * ISNUMERIC (a decimal number), INTEGER (a whole number) and REGULAREXPRESSION (the whole value
 * matches attribute regexp), chosen by the field's rule name.
 */
public class FormatRule implements RuleValidationInterface, ValidatorConstants, RuleMappingConstants
{
	private FieldBean m_field = null;

	/**
	 * Builds the rule for the given field of the rule mapping.
	 */
	public FormatRule( FieldBean p_field )
	{
		m_field = p_field;
	}

	/**
	 * Checks the format of the field at the field bean's position.
	 */
	public boolean isValid( String[] p_value )
	{
		String value = p_value[m_field.getPosition()];
		String rule = m_field.getRuleName();
		if( RULEID_DATEFORMAT.equals( rule ) )
		{
			SimpleDateFormat format = new SimpleDateFormat( m_field.getAttributeValue( XML_ATTRIBUTE_DATEFORMAT ) );
			format.setLenient( false );
			ParsePosition position = new ParsePosition( 0 );
			return format.parse( value, position ) != null && position.getIndex() == value.length();
		}
		if( "REGULAREXPRESSION".equals( rule ) )
			return value.matches( m_field.getAttributeValue( XML_ATTRIBUTE_REGEXP ) );
		try
		{
			if( RULEID_INTEGER.equals( rule ) )
				new BigInteger( value );
			else
				new BigDecimal( value );
			return true;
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
		try
		{
			return PropertyReader.getProperty( "ERROR_MESSAGE_" + m_field.getRuleName() );
		}
		catch( FatalValidationException e )
		{
			return e.getMessage();
		}
	}
}

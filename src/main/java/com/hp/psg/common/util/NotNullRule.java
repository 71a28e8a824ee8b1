package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

/**
 * NOTNULL check on one field: the field must hold more than blanks.
 */
public class NotNullRule implements RuleValidationInterface, ValidatorConstants
{
	private FieldBean m_field = null;

	/**
	 * Builds the rule for the given field of the rule mapping.
	 */
	public NotNullRule( FieldBean p_field )
	{
		m_field = p_field;
	}

	/**
	 * Checks that the field at the field bean's position is not empty or blank.
	 */
	public boolean isValid( String[] p_value )
	{
		return p_value[m_field.getPosition()].trim().length() > 0;
	}

	/**
	 * Returns the message of the rule from the validator properties.
	 */
	public String errorMessage()
	{
		try
		{
			return PropertyReader.getProperty( ERROR_MESSAGEID_NOTNULL );
		}
		catch( FatalValidationException e )
		{
			return e.getMessage();
		}
	}
}

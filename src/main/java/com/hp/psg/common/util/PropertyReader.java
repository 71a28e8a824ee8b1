/*
 * Loads validator settings once, when the class initializes, from the file named by the
 * validator.properties system property, and answers key lookups from them. A load failure is
 * stored and turned into an exception on every lookup.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

import java.io.FileInputStream;
import java.util.Properties;

public class PropertyReader implements ValidatorConstants
{
	private static Properties m_prop = null;
	private static Exception m_exception = null;

	static
	{
		try
		{
			m_prop = new Properties();
			m_prop.load(new FileInputStream(System.getProperty("validator.properties")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			m_exception = e;
		}
	}

	private PropertyReader()
	{
	}

	public static String getProperty(String p_propertyKey) throws FatalValidationException
	{
		if (m_exception != null)
			throw(new FatalValidationException("FATAL: Failed to load properties from file -/hp/comcat/framework/validation/validation.properties", m_exception));

		// Returns null for a key absent from the file.
		return(m_prop.getProperty(p_propertyKey));
	}
}

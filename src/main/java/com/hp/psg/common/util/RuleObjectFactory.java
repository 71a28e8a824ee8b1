/*
 * Creates the validation object for one field by reflection. The field's rule name selects a class
 * name from the properties under the key "CLASS_" plus the rule name. For example, a rule name of
 * Date is looked up under CLASS_Date. The class is loaded and built through its public constructor
 * that takes a FieldBean, so every rule class needs that constructor. Each reflective failure is
 * printed and rethrown as a FatalValidationException that names the class.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.error.FatalValidationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RuleObjectFactory
{

	public RuleObjectFactory()
	{
		super();
	}

	/**
	 * Each call builds a new rule object and keeps no cache, so two fields with the same rule get
	 * separate instances.
	 */
	public RuleValidationInterface getValidateBean( FieldBean p_fieldInfo )
			throws FatalValidationException
	{
		return createValidateBean( p_fieldInfo );
	}

	private RuleValidationInterface createValidateBean( FieldBean p_fieldInfo )
			throws FatalValidationException
	{
		String ruleName = p_fieldInfo.getRuleName();
		// the name of the rule bean class is looked up from the properties
		String nameOfTheValidateBeanClass = PropertyReader
				.getProperty( "CLASS_" + ruleName );
		try
		{
			// The class name comes straight from the property, so it must be fully qualified and
			// on the classpath.
			Class validateBeanClass = Class.forName( nameOfTheValidateBeanClass );

			Constructor constructor = validateBeanClass.getConstructor( FieldBean.class );
			// The cast is checked only at run time. A class without RuleValidationInterface throws
			// a ClassCastException, which none of the catches below handle.
			return (RuleValidationInterface) constructor.newInstance( p_fieldInfo );
		}
		catch( ClassNotFoundException e )
		{
			e.printStackTrace();
			throw new FatalValidationException( "FATAL: ClassNotFoundException]"
					+ nameOfTheValidateBeanClass
					+ " class not found while creating Rule Bean Object", e );
		}
		catch( NoSuchMethodException e )
		{
			e.printStackTrace();
			throw new FatalValidationException( "FATAL: NoSuchMethodException]"
					+ nameOfTheValidateBeanClass
					+ " check Bean Class constructor. Error while calliug constructor", e );
		}
		catch( InstantiationException e )
		{
			e.printStackTrace();
			throw new FatalValidationException(
					"FATAL: InstantiationException]"
							+ nameOfTheValidateBeanClass
							+ " - Problem while instantiating class Object", e );
		}
		catch( IllegalAccessException e )
		{
			e.printStackTrace();
			throw new FatalValidationException( "FATAL: IllegalAccessException]"
					+ nameOfTheValidateBeanClass
					+ " - Problem while creating Bean Class Object", e );
		}
		catch( IllegalArgumentException e )
		{
			e.printStackTrace();
			throw new FatalValidationException( "FATAL: IllegalArgumentException]"
					+ nameOfTheValidateBeanClass
					+ " - Problem while creating Bean Class Object", e );
		}
		catch( InvocationTargetException e )
		{
			e.printStackTrace();
			throw new FatalValidationException( "FATAL: InvocationTargetException]"
					+ nameOfTheValidateBeanClass
					+ " - Problem while creating Bean Class Object", e );
		}

	}

}

/*
 * Checked exception that keeps an optional wrapped Exception in its own field, not as the standard
 * cause. It folds the wrapped message into getMessage.
 */
package com.hp.psg.common.error;

/**
 * Exception that can wrap another exception.
 */


public class FatalValidationException extends Exception {
	
	private Exception m_exception = null;
	
	public FatalValidationException( String p_message )
	{
		super( p_message );
	}
	
	public FatalValidationException( String p_message, Exception e )
	{
		super( p_message );
		m_exception = e;
	}
	
	public Exception getException() {
		return m_exception;
	}
	
	/**
	 * Puts the wrapped message first, so wrapped "bad row" and own "fatal" give "bad row : fatal".
	 */
	public String getMessage() {
		String rc = "";
		if( m_exception != null )
			rc += m_exception.getMessage() + " : ";
		rc += super.getMessage();
		return rc;
	}

	/**
	 * Prints only the wrapped exception's trace. If no exception was wrapped, nothing is printed.
	 */
	public void printStackTrace() {
		if( m_exception != null )
			m_exception.printStackTrace();
	}
	
}

package com.hp.psg.common.util;

import com.hp.psg.common.error.EOFException;
import com.hp.psg.common.error.FatalValidationException;

/**
 * Interface to be implemented by file parsers.
 * Every parser should implement the same way of returning either a next row
 * or an indicator that the end of file has been reached.
 */
public interface FileParserInterface 
{

	/**
	 * Implementers of this interface must return one line at a time from 
	 * the incoming file to be read and parsed.
	 *
	 * @return String - accessed line of file
	 * @exception FatalValidationException
	 * @exception EOFException
	 */
	public String getNextRow()
		throws EOFException, FatalValidationException;

}

/*
 * Wraps an FTP failure, given either as a causing exception or as a message, in a CoronaException.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.error.CoronaException;

/**
 * FTP Exception class.
 * 
 */

public class FTPException extends CoronaException{
    
	public FTPException(Exception e) {
    	super(e);
    }

    
	public FTPException(String s) {
    	super(s);
    }

}

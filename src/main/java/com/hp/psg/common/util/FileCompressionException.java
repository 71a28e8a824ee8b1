/*
 * Reports a file compression failure as a CoronaException, built from a causing exception or from
 * a message.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.error.CoronaException;

/**
 * File compression exceptions.
 */

public class FileCompressionException extends CoronaException {
	public FileCompressionException(Exception e) {
		super(e);
	}


	public FileCompressionException(String s) {
		super(s);
	}
}

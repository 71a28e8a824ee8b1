/*
 * Database-specific subtype; each constructor delegates to CoronaBaseException, which does the
 * logging.
 */
package com.hp.psg.common.error;

public class CoronaDbException extends CoronaBaseException {
	public CoronaDbException(String msg) {
		super(msg);

	}
	
	public CoronaDbException(Exception e, String msg) {
		super(e, msg);	
	}
	
	public CoronaDbException(Exception e) {
		super(e);	
	}

}

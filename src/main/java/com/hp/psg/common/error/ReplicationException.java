/*
 * Exception for replication failures, built on CoronaBaseException. Each constructor forwards its
 * arguments unchanged.
 */
package com.hp.psg.common.error;

public class ReplicationException extends CoronaBaseException {

	public ReplicationException(String msg) {

		super(msg);

	}

	public ReplicationException(Exception e, String msg) {
		
		super(e, msg);
	
	}

	public ReplicationException(Exception e) {
		
		super(e);
	
	}
	
	public ReplicationException(Throwable t) {
		
		super(t);
	
	}
}

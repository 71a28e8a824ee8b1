/*
 * Base checked exception that logs its message through Logger while it is built and turns a
 * wrapped throwable into its full stack-trace text within the message.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.util.logging.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CoronaBaseException extends Exception {
	public CoronaBaseException(String msg) {
		super(msg);
		Logger.error(msg) ;
	}
	
	public CoronaBaseException(Exception e, String msg) {
		// The cause is kept only as text, so getCause returns null.
		super(msg + " " + toString(e));
		Logger.error(msg + " " + toString(e));		
	}
	
	public CoronaBaseException(Exception e) {
		super(toString(e));
		Logger.error(toString(e));		
	}
	
	public CoronaBaseException(Throwable t) {
		super(toString(t));
		Logger.error(toString(t));		
	}
    
	public CoronaBaseException(Throwable t, String msg) {
			// Unlike the other constructors, this one does not log.
			super(msg + " " + toString(t));
		}
	
  public static String toString(Throwable e)  {
	    StringWriter s = new StringWriter();
	    e.printStackTrace(new PrintWriter(s));
	    return s.toString();
	  }
}

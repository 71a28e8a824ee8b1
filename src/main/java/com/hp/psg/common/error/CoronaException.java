/*
 * Delegates each constructor to CoronaBaseException, so the message is logged there and a wrapped
 * throwable's stack trace becomes part of the message text.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.CoronaExceptionInfo;

public class CoronaException extends CoronaBaseException {
	
  public CoronaException(String msg) {
	  super(msg);
   }
  
  public CoronaException(CoronaExceptionInfo evfExceptionInfo, String msg) {
	  super(msg);
  }
  
  public CoronaException(Exception e, String msg) {
	  super(e, msg);
	}
	
  public CoronaException(Exception e) {
	  super(e);
	}
  
  public CoronaException(Throwable t) {
	  super(t);
	}
}

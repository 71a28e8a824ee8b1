/*
 * Extends CoronaBaseException directly rather than CoronaException, so a catch for CoronaException
 * does not see it; constructors delegate to the base, which logs.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.CoronaExceptionInfo;

public class DataChangeException extends CoronaBaseException {

  public DataChangeException(String msg) {
	  super(msg);
   }
  
  public DataChangeException(CoronaExceptionInfo evfExceptionInfo,String msg) {
	  super(msg);
  }
  
  public DataChangeException(Exception e, String msg) {
	  super(e, msg);
	}
	
  public DataChangeException(Exception e) {
	  super(e);
	}

}

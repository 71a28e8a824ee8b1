/*
 * Subtype of CoronaException, so handlers for CoronaException also catch it; each constructor
 * passes straight to the parent, which logs.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.CoronaExceptionInfo;

public class DataChangeConfigException extends CoronaException {

  public DataChangeConfigException(String msg) {
	  super(msg);
   }
  
  public DataChangeConfigException(CoronaExceptionInfo evfExceptionInfo,String msg) {
	  super(evfExceptionInfo,msg);
  }
  
  public DataChangeConfigException(Exception e, String msg) {
	  super(e, msg);
	}
	
  public DataChangeConfigException(Exception e) {
	  super(e);
	}
}

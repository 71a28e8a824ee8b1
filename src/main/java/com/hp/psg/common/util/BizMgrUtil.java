/*
 * Static factories for ResponseStatus: one builds it from a status code and object name and then
 * attaches the business object, and the other passes the object straight to the constructor.
 */
package com.hp.psg.common.util;

public class BizMgrUtil {
	
	public static ResponseStatus getResponseStatus(String statusCode, BizObject bizObj, String objectName) {
		ResponseStatus rs = new ResponseStatus(statusCode, objectName);
		
		rs.setBizObj(bizObj);
		
		return rs;
	}
	
	public static ResponseStatus getResponseStatus(String statusCode, BizObject bizObj) {
		return new ResponseStatus(statusCode, bizObj);
	}
}

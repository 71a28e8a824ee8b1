/*
 * Loads all error code rows from the database on the first lookup and keeps them in a static
 * two-level map from sub code to lowercased module name to ErrorCode. getErrorCode matches the
 * module case-insensitively and, with no exact entry, tries parent modules by dropping trailing
 * dot-separated segments. A null module returns null without loading.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.db.dax.DaxDB;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.dax.DaxParsedStmt;
import com.hp.psg.common.error.util.ErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorCodeCache {
	/**
	 * Null until the first lookup; loadErrorCode fills it only while it is null.
	 */
	static Map errorCodeMap = null;
	
	private ErrorCodeCache() {
	}
	
	public static ErrorCode getErrorCode(String module, String subCode) {
		ErrorCode errCd = null;
		
		if (module != null) {
			String lcModule = module.toLowerCase();
			
			loadErrorCode();
			
			// An unknown sub code gives null; the parent-module search runs only inside one sub
			// code's map.
			Map subErrCdMap = (Map) errorCodeMap.get(subCode);
			
			if (subErrCdMap != null) {
				errCd = (ErrorCode) subErrCdMap.get(lcModule);
				
				if (errCd == null) {
					errCd = applyFallbackSearch(subErrCdMap, lcModule);
				}
			}
		}
		
		return errCd;
	}
	
	private static ErrorCode applyFallbackSearch(Map subErrCdMap, String module) {
		ErrorCode errCd = null;
		
		String key = module;
		int lastIdx = key.length();
		
		// strip trailing ".xxx" segments until a parent module has an entry
		while (lastIdx > 0 && errCd == null) {
			// Example: "a.b.c" tries "a.b", then "a". The loop stops once no dot remains after the
			// first character.
			lastIdx = key.lastIndexOf(".");

			if (lastIdx > 0) {
				key = key.substring(0, lastIdx);
				errCd = (ErrorCode) subErrCdMap.get(key);
			}
		}
		
		return errCd;
	}
	
	private static synchronized void loadErrorCode() {
		try {
			// The map is assigned before the query, so if loading throws, the exception is
			// printed, the map stays empty and later calls do not query again.
			if (errorCodeMap == null) {
				errorCodeMap = new HashMap();
				
				List list = retrieveErrorCodeFromDB();
				
				groupErrorCode(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static List retrieveErrorCodeFromDB() {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
				
		DaxParsedStmt pstmt = dMgr.makeParsedStmt("ERROR_CODE", "getErrorCodes", null, null, null);
		return db.doSelect(pstmt, ErrorCode.class, null);
	}
	
	private static void groupErrorCode(List errCds) {
		if (errCds != null && errCds.size() > 0) {
			ErrorCode errCdRec = null;
			
			String module = null;
			String subCd = null;
			Map subErrMap = null;
			
			for (int ii = 0; ii < errCds.size(); ii++) {
				errCdRec = (ErrorCode) errCds.get(ii);
				
				module = errCdRec.getMainCodeModule();
				subCd = errCdRec.getSubCode();
				
				subErrMap = errorCodeMap.containsKey(subCd) ? (Map) errorCodeMap.get(subCd) : new HashMap();
				
				// Keys are lowercased to match getErrorCode; a later row with the same sub code
				// and module replaces an earlier one.
				subErrMap.put(module.toLowerCase(), errCdRec);
				
				errorCodeMap.put(subCd, subErrMap);
			}
		}
	}
}

/*
 * Loads error-retry configuration rows through DaxMgr into a Hashtable of ErrorRetryInfoBean
 * entries, keyed by error code and retry count, and answers e-mail questions from that table. A
 * single lazily created instance is shared. Callers set the table name, select text and key prefix
 * through the setters, then call doActionDBUtil. Only after that call do the getEmail methods find
 * anything. Every lookup rebuilds its key with createKey, so the prefix must stay the same between
 * loading and lookup.
 */
package com.hp.psg.common.db.util;

import com.hp.psg.common.db.dax.DaxDB;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.dax.DaxParsedStmt;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Category;

/**
* Loads the error retry configuration from the database and gives access
* to the e-mail settings configured per error code and retry count.
*/

public class ActionDBUtil 
{
	protected static Category fLog = Category.getInstance(ActionDBUtil.class.getClass());
	/**
	* The static instance of this class.
	*/
	private static ActionDBUtil sActionDBUtilprs = null;
	private String errorInfoTable;
	private String errorInfoSelect;
	private String errorCodeKey;
	/**
	 * Built by convertToHashtable; it is null until a load returns at least one row.
	 */
	private Hashtable table;
	/**
	* Return an instance of this class
	*/
	public static synchronized ActionDBUtil getInstance()
	{
		// Synchronized, so concurrent first calls still create exactly one instance.
		if(null == sActionDBUtilprs){
		return sActionDBUtilprs = new ActionDBUtil();
		}

		else{

		return sActionDBUtilprs;
		}
	}
  
	/**
	 * Prints the stack trace of any RuntimeException raised while loading and rethrows it, so
	 * callers still see the failure.
	 */
	public void doActionDBUtil(DaxMgr daxMgr)
	{
		try
		{
			setupActionDBUtil(daxMgr);
		}catch(RuntimeException theRTE){
			theRTE.printStackTrace();
			theRTE.fillInStackTrace();
			throw theRTE;
		}
	}
  
	private ActionDBUtil()
	{

	}


	private void setupActionDBUtil(DaxMgr daxMgr)
			throws RuntimeException
	{
		DaxDB db = daxMgr.getDaxDB();
		DaxParsedStmt stmt = null;
		List list = null;
		// Only empty strings are rejected here; the table name and select text must be set through
		// the setters before loading.
		if("".equals(errorInfoTable) || "".equals(errorInfoSelect)){
		throw new RuntimeException( "Unable to get error retry info");
		}
		else{
			ErrorRetryInfoBean retryInfoBean = new ErrorRetryInfoBean();
			stmt = daxMgr.makeParsedStmt(errorInfoTable, errorInfoSelect, 
											   null, null, null);
			// Each result row is mapped onto an ErrorRetryInfoBean; the bean and its class are
			// passed as the mapping target.
			list = db.doSelect(stmt, retryInfoBean.getClass(), 
									   retryInfoBean);
			// Replaces the whole map, so a reload discards earlier entries, and an empty result
			// leaves the table null.
			table = convertToHashtable(list);
		} // end else
  
		return;
	} // end setupActionDBUtil

	/**
	 * A null retry count becomes 0 in createKey, so it finds the row stored with count 0. Returns
	 * null with an error logged when nothing is loaded, and returns null when no row matches.
	 */
	protected ErrorRetryInfoBean getRetryInfoBean(int code, Integer retryCntInt)
	{
		int retryCount = 0;	
		if(retryCntInt != null)
			retryCount = retryCntInt.intValue();
		if(table==null || table.size()<1) 
		{
			fLog.error("The config hashtable for configRetryInfo database table is null");
			return null;
		}
		return (ErrorRetryInfoBean)table.get(createKey(new Integer(code), retryCntInt));
	}

	public boolean getEmailInfo(int code, Integer retryCntInt)
	{
		String emailFlag = null;
		// Defaults to true, so e-mail stays on when no row matches or the flag is missing; only a
		// flag that trims to N, in any case, turns it off.
		boolean catEmailFlag = true;
		ErrorRetryInfoBean errorBean = getRetryInfoBean(code,retryCntInt);
		if(errorBean != null)
		{
			emailFlag = errorBean.getCriEmail();
			if(emailFlag != null && "N".equalsIgnoreCase(emailFlag.trim()))
			{
				catEmailFlag = false;
			}
		}
		return catEmailFlag;
	}

	/**
	 * Returns the trimmed sender, or null when no row matches or the field is null; getEmailTo and
	 * getEmailServer follow the same pattern.
	 */
	public String getEmailFrom(int code, Integer retryCntInt)
	{
		String emailFrom=null;
		ErrorRetryInfoBean configBean = getRetryInfoBean(code,retryCntInt);
		if(configBean != null && (emailFrom=configBean.getEmailFrom()) != null)
		{
			emailFrom = emailFrom.trim();
		}
		return emailFrom;
	}

	public String getEmailTo(int code, Integer retryCntInt)
	{
		String emailTo=null;
		ErrorRetryInfoBean configBean = getRetryInfoBean(code,retryCntInt);
		if(configBean!=null && (emailTo=configBean.getEmailTo()) != null)
		{
				emailTo = emailTo.trim();
		}
		return emailTo;
	}

	public String getEmailServer(int code, Integer retryCntInt)
	{
		String emailServer = null;
		ErrorRetryInfoBean configBean = getRetryInfoBean(code,retryCntInt);
		if(configBean != null && (emailServer=configBean.getEmailServer()) != null)
		{
			emailServer=emailServer.trim();
		}

		return emailServer;
	}

	protected Hashtable convertToHashtable(List list)
	{
		int len = -1;
		Hashtable resultTab = null;
		ErrorRetryInfoBean errorBean = null;

		// Returns null for a null or empty list; when two rows share a code and count, the later
		// row replaces the earlier one.
		if(list != null && (len = list.size()) > 0)
		{
			resultTab = new Hashtable();
			for(int i=0;i<len;i++)
			{
				errorBean = (ErrorRetryInfoBean) list.get(i);
				resultTab.put(createKey(errorBean.getCriErrCode(), 
										errorBean.getCriCnt()), 
							  errorBean);
			}
		}
		return resultTab;
	}
	/**
	 * A null code or count becomes 0, so prefix ERR, code 42 and count null give ERR:42:0:.
	 */
	protected String createKey(Integer code, Integer count)
	{
		if(code == null)
			code = new Integer(0);
		if(count == null)
			count = new Integer(0);
		return errorCodeKey+":"+code+":"+count+":";
	}

	protected void displayList()
	{
		int i=0;
		Enumeration en = null;
		
		if(table==null || table.size()<1) 
		{
			return;
		}
		en = table.keys();
		while (en.hasMoreElements()) 
		{
			fLog.info(" Counter i "+ i +" key :");
			fLog.info(en.nextElement());
			i++;
		}
		// The counter carries on from the keys into the values, so with two entries the keys log
		// as 0 and 1 and the values as 2 and 3.
		en = table.elements();
		while (en.hasMoreElements()) 
		{
			fLog.info(" Counter i "+ i +" Value :");
			fLog.info(en.nextElement());
			i++;
		}
		return ;
	}
	public void setErrorInfoSelect(String errorInfoSlect) {
		this.errorInfoSelect = errorInfoSlect;
	}
	public String getErrorInfoSelect() {
		return errorInfoSelect;
	}
	public String getErrorInfoTable() {
		return errorInfoTable;
	}
	public void setErrorInfoTable(String errorInfoTable) {
		this.errorInfoTable = errorInfoTable;
	}
	public String getErrorCodeKey() {
		return errorCodeKey;
	}
	/**
	 * Changing the prefix after loading makes every lookup miss, because the stored keys keep the
	 * old prefix.
	 */
	public void setErrorCodeKey(String errorCodeKey) {
		this.errorCodeKey = errorCodeKey;
	}

}

package com.hp.psg.common.db.util;

/**
 * Holds retry settings for one error code plus email details. All fields are wrapper or String
 * types and start as null.
 */
public class ErrorRetryInfoBean
{
	protected Integer criErrCode;
    protected Integer criCnt;	//retry count
    protected Integer criTimeInMins;	//retry interval
    protected String criEmail;
    
    // Email details
    protected String emailFrom;
    protected String emailTo;
    protected String emailServer;
    
   	public static void main(String[] args)
   	{
   		
   	}

	/**
	 * @return the criCnt
	 */
	public Integer getCriCnt() {
		return criCnt;
	}

	/**
	 * @return the criEmail
	 */
	public String getCriEmail() {
		return criEmail;
	}

	/**
	 * @return the criTimeInMins
	 */
	public Integer getCriTimeInMins() {
		return criTimeInMins;
	}

	/**
	 * @param criCnt the criCnt to set
	 */
	public void setCriCnt(Integer criCnt) {
		this.criCnt = criCnt;
	}

	/**
	 * @param criEmail the criEmail to set
	 */
	public void setCriEmail(String criEmail) {
		this.criEmail = criEmail;
	}

	/**
	 * @param criTimeInMins the criTimeInMins to set
	 */
	public void setCriTimeInMins(Integer criTimeInMins) {
		this.criTimeInMins = criTimeInMins;
	}

	/**
	 * @return the emailFrom
	 */
	public String getEmailFrom() {
		return emailFrom;
	}

	/**
	 * @return the emailTo
	 */
	public String getEmailTo() {
		return emailTo;
	}

	/**
	 * @param emailFrom the emailFrom to set
	 */
	public void setEmailFrom(String emailFrom) {
		this.emailFrom = emailFrom;
	}

	/**
	 * @param emailTo the emailTo to set
	 */
	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}

	/**
	 * @return the emailServer
	 */
	public String getEmailServer() {
		return emailServer;
	}

	/**
	 * @param emailServer the emailServer to set
	 */
	public void setEmailServer(String emailServer) {
		this.emailServer = emailServer;
	}
	
	public Integer getCriErrCode()
	{
		return criErrCode;
	}
	
	public void setCriErrCode(Integer criErrCode)
	{
		this.criErrCode = criErrCode;
	}

	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer(100);
		// Labels are appended with no separator, so the fields run together in one line. Null
		// fields print as "null". The capacity of 100 grows as needed.
		str.append("Error Code : " + criErrCode);
		str.append("Retry count : " + criCnt);
		str.append("Retry time : " + criTimeInMins);
		str.append("Email Flag : " + criEmail);
		str.append("Email To : " + emailTo);
		str.append("Email From : " + emailFrom);
		str.append("Email Server : " + emailServer);
		return str.toString();
	}
	
}

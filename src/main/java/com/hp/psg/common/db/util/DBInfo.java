package com.hp.psg.common.db.util;

/**
 * Connection settings for one database, identified by the ID given at construction.
 */
public class DBInfo 
{
	public String getID() {
		return fID;
	}
	
	/**
	 * @param theID The ID to set.
	 */
	void setID(String theID) 
	{
		this.fID = theID;
	}
	
	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return fUrl;
	}

	/**
	 * @param theUrl The url to set.
	 */
	public void setUrl(String theUrl) 
	{
		this.fUrl = theUrl;
	}
	
	/**
	 * @return Returns the login.
	 */
	public String getLogin() 
	{
		return fLogin;
	}
	
	/**
	 * @param theLogin The login to set.
	 */
	public void setLogin(String theLogin) 
	{
		this.fLogin = theLogin;
	}
	
	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return fPassword;
	}

	/**
	 * @param thePassword The password to set.
	 */
	public void setPassword(String thePassword) 
	{
		this.fPassword = thePassword;
	}

	/**
	* @param dbID, the ID of the DB that will be defined by this object 
	*/
	public DBInfo(String dbID)
	{
		setID(dbID);
	}

	/**
	 * Hidden so that every instance is created through the ID constructor.
	 */
	private DBInfo()
	{
		
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		String theResult = "ID=" + this.getID() + ", "
			+ "url=" + this.getUrl() + ", "
			+ "login=" + this.getLogin() + ", "
			+ "password=" + this.getPassword();
		return theResult;
	}
	
	public String getJDBCDriverName()
	{
		return fJDBCDriverName;
	}
	
	public void setJDBCDriverName(String jdbcdriver_name)
	{
		fJDBCDriverName = jdbcdriver_name;
	}
	
	/**
	 * Used unless setJDBCDriverName is called.
	 */
	private String fJDBCDriverName = "oracle.jdbc.driver.OracleDriver";
	
	private String fID;

	private String fUrl;

	private String fLogin;

	private String fPassword;
}

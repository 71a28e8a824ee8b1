package com.hp.psg.common.util;

/**
 * Defines a status. This status can be used to specify
 * a command's status
 */
public class ResponseStatusInfo
{
	/**
	 * Values for type, parsed from the integer "type" attribute in the status config.
	 */
	public static final int OK        = 0;
	public static final int WARNING   = 1;
	public static final int ERROR     = 2;

	public String getID( )
	{
		return fID;
	
	} // end of getID

	/**
	 * Setters are package-private, so only classes in this package can fill an instance.
	 */
	void setID( String id )
	{
		fID = id;
	
	} // end of setID

	public int getType( )
	{
		return fType;
	
	} // end of getType

	void setType( int type )
	{
		fType = type;
	
	} // end of setType

	public String getName( )
	{
		return fName;
	
	} // end of getName

	void setName( String name )
	{
		fName = name;
	
	} // end of setName

	public String getMessageTemplate( )
	{
		return fMessageTemplate;
	
	} // end of getMessageTemplate

	void setMessageTemplate( String messageTemplate )
	{
		fMessageTemplate = messageTemplate;
	
	} // end of setMessageTemplate

	/**
	 * Package-private, so instances are created within this package.
	 */
	ResponseStatusInfo( String id )
	{
		setID( id );
	
	} // end of constructor
	
	// attrs
	private String fID              = null;
	private String fName            = null;
	private int    fType;
	private String fMessageTemplate = null;

} // end of ResponseStatusInfo

/*
 * Builds a command's status by looking up a status definition by id in the shared
 * ResponseStatusInfoMgr and filling its message template. The template is filled either with a
 * display name or with field values read from a BizObject. The id and type come from that
 * definition, and the message is computed once in the constructor and can be overwritten with
 * setMessage.
 */
package com.hp.psg.common.util;

import java.util.StringTokenizer;

/**
 * Define how a status is specified.
 * 
 */
public class ResponseStatus
{
	public String getMessage()
	{
		return fMsg;
	
	} // end of getMessage
	
	public void setMessage( String msg )
	{
		fMsg = msg;
	
	} // end of setMessage

	public BizObject getBizObj( )
	{
		return fBizObj;
	
	} // end of getBizObj

	public void setBizObj( BizObject bizObj )
	{
		fBizObj = bizObj;
	
	} // end of setBizObj
	
	public String getStatusID( )
	{
		return fRsi.getID();
	}
	
	public int getType( )
	{
		return fRsi.getType();
	}

	private String createMsg( String messageTemplate, String displayName )
	{
		return  StrUtil.replace( messageTemplate, "#DISPLAY_NAME#", displayName );
		
	} // end of createMsg

	private String createMsg( String messageTemplate )
	{
		// Splits on '#' and treats every token as a possible field name; only tokens that appear
		// wrapped in '#' in the message are replaced. For "Item #SKU# missing" the tokens are
		// "Item ", "SKU" and " missing". Only "#SKU#" is found, and it is replaced by
		// fBizObj.getValue("SKU"), or by an empty string when that is null.
		StringTokenizer st    = new StringTokenizer( messageTemplate,"#" );
		String          fieldName  = null;
		String          value   = null;
		int             p   = 0;
		String          msg = messageTemplate;

		while( st.hasMoreTokens() )
		{
			fieldName = st.nextToken();
			System.out.println( ">>>>>>>>>>>>>>>>>>>>>>>> " + fieldName );
			p = msg.indexOf( "#"+fieldName+"#" );

			if( p > -1 )
			{
				// The value is cast to String, so a field holding another type throws
				// ClassCastException.
				value = (String)fBizObj.getValue( fieldName );
				if( value == null )
					value = "";

				msg = StrUtil.replace( msg, "#"+fieldName+"#", value );
			}
			
		} // end of while
		
		return msg;

	} // end of createMsg


	public ResponseStatus( String id, String displayName )
	{
		ResponseStatusInfoMgr mgr = ResponseStatusInfoMgr.getResponseStatusInfoMgr();
		// An id absent from the loaded configuration yields null here, and the next line then
		// throws NullPointerException.
		fRsi = mgr.getResponseStatusInfo( id );
		setMessage( createMsg( fRsi.getMessageTemplate(), displayName ) );

	} // end of constructor
	
	public ResponseStatus( String id, BizObject bizObj )
	{
		ResponseStatusInfoMgr mgr = ResponseStatusInfoMgr.getResponseStatusInfoMgr();
		fRsi = mgr.getResponseStatusInfo( id );
		// Must come before createMsg, which reads field values from fBizObj.
		setBizObj( bizObj );
		setMessage( createMsg( fRsi.getMessageTemplate() ) );
	
	} // end of constructor

	private String fMsg                           = null;
	private ResponseStatusInfo fRsi               = null;
	private BizObject          fBizObj            = null;
	
	public  static final String NON_EXIST         = "001";
	public  static final String ADD_OK            = "100";
        public  static final String NO_ADD_WITH_DUPLICATION = "101";
	public  static final String ADD_FAIL          = "199";

	public  static final String DELETE_OK         = "200";
	public  static final String DELETE_ON_NON_EXIST = "201";
	public  static final String DELETE_FAIL       = "299";

	public  static final String UPDATE_OK         = "300";
	public  static final String OPT_UPDATE_OK     = "600";
	public  static final String CQ6_OPT_UPDATE_OK = "625";
	public  static final String UPDATE_ON_NON_EXIST = "301";
	public  static final String UPDATE_FAIL       = "399";

	public  static final String VALID_CATEGORY    = "400";
	public  static final String INVALID_CATEGORY  = "401";
    
    public static final String PULL_PRODUCTS_FAILED = "1050";
    
    public static final String COMBINED_OFFERING_FAILED = "1051";
    
    public static final String PULLED_MORE_PRODS = "1052";

} // end of ResponseStatus

/*
 * A mutable holder for the results of a run of steps. It keeps status and skip text for OM, LCLP
 * and PLC, plus header, validation and price text, a customer flag and replication info. All the
 * text fields start as empty strings except replInfo, which starts as null. reset puts every field
 * back to these starting values, so one instance can be reused from one run to the next.
 */
package com.hp.psg.common.util;

/**
 * Helper class to store status of the different operations
 */
public class Status
{
	/**
	 * Starts as an empty string, so the getter never returns null unless a caller stores null
	 * through the setter. The same holds for the other text fields below up to priceStatus.
	 */
	private String	omStatus		= "";

	private String	omSkip		= "";

	private String	lclpStatus	= "";

	private String	lclpSkip		= "";

	private String	plcStatus		= "";

	private String	plcSkip		= "";

	private String	validStatus	= "";

	private String	headerOm		= "";

	private String	headerLclp	= "";

	private String	headerPlc		= "";

	private String	priceStatus	= "";

	private boolean	genisisCustFlag	= false;

	/**
	 * Unlike the other text fields this starts as null, so callers must check for null before
	 * using it.
	 */
	private String	replInfo		= null;

	public Status()
	{
	}

	public void setOmStatus( String status )
	{
		omStatus = status;
	}

	public String getOmStatus()
	{
		return omStatus;
	}

	public void setLclpStatus( String status )
	{
		lclpStatus = status;
	}

	public String getLclpStatus()
	{
		return lclpStatus;
	}

	public void setPlcStatus( String status )
	{
		plcStatus = status;
	}

	public String getPlcStatus()
	{
		return plcStatus;
	}

	public void setOmSkip( String status )
	{
		omSkip = status;
	}

	public String getOmSkip()
	{
		return omSkip;
	}

	public void setLclpSkip( String status )
	{
		lclpSkip = status;
	}

	public String getLclpSkip()
	{
		return lclpSkip;
	}

	public void setPlcSkip( String status )
	{
		plcSkip = status;
	}

	public String getPlcSkip()
	{
		return plcSkip;
	}

	public void setValidStatus( String status )
	{
		validStatus = status;
	}

	public String getValidStatus()
	{
		return validStatus;
	}

	public void setHeaderOm( String status )
	{
		headerOm = status;
	}

	public String getHeaderOm()
	{
		return headerOm;
	}

	public void setHeaderLclp( String status )
	{
		headerLclp = status;
	}

	public String getHeaderLclp()
	{
		return headerLclp;
	}

	public void setHeaderPlc( String status )
	{
		headerPlc = status;
	}

	public String getHeaderPlc()
	{
		return headerPlc;
	}

	public void setPriceStatus( String status )
	{
		priceStatus = status;
	}

	public String getPriceStatus()
	{
		return priceStatus;
	}

	/**
	 * The customer type is kept only as this flag and starts as false.
	 */
	public void setCustomerType( boolean custType )
	{
		genisisCustFlag = custType;
	}

	public boolean getCustomerType()
	{
		return genisisCustFlag;
	}
	
	public void setReplInfo( String s )
	{
		replInfo = s;
	}
	
	public String getReplInfo()
	{
		return replInfo;
	}

	/**
	 * This method is to initialize the status object so that it can be reused across processing
	 * systems
	 */
	public void reset()
	{
		// These values must match the field initializers, so a reset object reads the same as a
		// new one; a new field needs a line here as well.
		omStatus = "";
		omSkip = "";
		lclpStatus = "";
		lclpSkip = "";
		plcStatus = "";
		plcSkip = "";
		validStatus = "";
		headerOm = "";
		headerLclp = "";
		headerPlc = "";
		priceStatus = "";
		genisisCustFlag = false;
		replInfo = null;
	}
}

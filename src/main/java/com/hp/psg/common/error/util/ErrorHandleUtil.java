/*
 * Turns an XML error string into an ErrorRecord and wraps it in an ErrorHandleException.
 * XmlErrorStringParser reads the string into an element map, and doPopulateValues copies fixed
 * keys from that map into the record. Any failure is logged and the partly filled record is still
 * returned, so callers always get a record. Dates are formatted and parsed with one shared
 * pattern, cloned for each use.
 */
package com.hp.psg.common.error.util;

import com.hp.psg.common.error.ErrorCodeCache;
import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.ErrorRecord;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Utility class for error handling
 */
public class ErrorHandleUtil
{	
	/**
	 * SimpleDateFormat is not thread-safe, so each use works on a clone of this shared instance.
	 */
	private static final DateFormat errorLogDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z");
	
	/**
	 * Logs under ErrorCodeCache's class name, not under this class's name.
	 */
	private static LoggerInfo logInfo = new LoggerInfo(ErrorCodeCache.class.getName());
	
	private static String populateValuesToErrorRecordMethod = "populateValuesToErrorRecord";
	
	private static String UNKNOWN_HOST = "Unknown@Hostname";
	
	public static ErrorHandleException XmlErrorStringToErrorHandleException(String xmlErrorString)
	{
		ErrorRecord er = populateValuesToErrorRecord(xmlErrorString);
		return new ErrorHandleException(er);
	}
	
	/**
	 * Sets the given id after parsing, so it overrides any loadId in the XML, even when the given
	 * id is null.
	 */
	public static ErrorHandleException XmlErrorStringToErrorHandleException(Long dataLoadId, String xmlErrorString)
	{
		ErrorRecord er = populateValuesToErrorRecord(xmlErrorString);
		er.setDataLoadId(dataLoadId);
		return new ErrorHandleException(er);
	}
	
	static ErrorRecord newErrorRecordInstance(String xmlErrorString)
	{
		return populateValuesToErrorRecord(xmlErrorString);
	}
	
	static ErrorRecord newErrorRecordInstance()
	{
		return new ErrorRecord();
	}
	
	/**
	 * Never throws. A null string yields an empty record with the default timestamp and severity.
	 * Parse or conversion errors are logged, and the record keeps whatever was set before the
	 * failure.
	 */
	private static ErrorRecord populateValuesToErrorRecord(String xmlErrorString)
	{
		ErrorRecord er = newErrorRecordInstance();
		
		try
		{
			if( xmlErrorString != null )
			{
				Map valuesMap = parseXmlString(xmlErrorString);
				
				doPopulateValues(er, valuesMap);
				
				LogManager.info( logInfo , populateValuesToErrorRecordMethod
						, "xmlStringToErrRec vlu:"+ er.toString() );
			}
			else
			{
				LogManager.info( logInfo , populateValuesToErrorRecordMethod
						, "xmlErrorString is null" );
			}
		}
		catch( Exception e )
		{
			LogManager.error( logInfo , populateValuesToErrorRecordMethod
					, "can not parse xmlString. str:"+ xmlErrorString, e);
		}
		
		return er;
	}
	
	private static Map parseXmlString(String xmlErrorString) throws Exception
	{
    	XmlErrorStringParser xmlParse = new XmlErrorStringParser( xmlErrorString ); 
		return xmlParse.getElements();    	
	}
	
	/**
	 * Copies only subCode, procedure, package, detailedMsg, solution, loadId, sourceSystem and
	 * date. The main error code is never set here, so getErrorCode on such a record shows the
	 * missing-main-code marker.
	 */
	private static void doPopulateValues(ErrorRecord er, Map map)
	{
		if( map != null )
			{
				er.setSubErrorCode( (String)map.get("subCode") );
				er.setErrorMethod( (String)map.get("procedure") );
				er.setErrorModule( (String)map.get("package") );				
				er.setDetailMessage( (String)map.get("detailedMsg") );
				er.setSolution( (String)map.get("solution") );
				String loadId = (String)map.get("loadId"); 
				// A missing loadId leaves the id null. A non-numeric one throws NumberFormatException;
				// the catch in populateValuesToErrorRecord then leaves sourceSystem unset and the
				// timestamp at construction time.
				er.setDataLoadId( loadId == null ? null : Long.valueOf(loadId) );
				er.setSourceSystem( (String)map.get("sourceSystem") );
				
				// Overwrites the construction-time timestamp. A missing, blank or unparseable date
				// leaves it null, and toString then omits ErrorTime.
				Date date = StringToDate( (DateFormat) errorLogDateFormat.clone() , (String)map.get("date") );
				er.setTimestamp(date);
			}
	}
	
	/**
	 * Returns null for a null date instead of formatting it.
	 */
	public static String dateString(Date inDate)
	{
		String retStr = null;
		if (inDate != null)
		{
			retStr = StrUtil.objectToString((DateFormat) errorLogDateFormat.clone(), inDate);
		}

		return retStr;
	}
	
	/**
	 * @param format can be null
	 * @param object if object is null, then return null;
	 */
	private static String objectToString(Format format, Object object)
	{
		if (object == null )
		{
			return null;
		}

		if (format == null)
		{
			return object.toString();
		}

		return format.format(object);
	}
	
	/**
	 * Blank input and a ParseException both give null instead of an error.
	 */
	private static Date StringToDate(DateFormat dateFormat, String str)
	{
		if (str == null || str.trim().length() == 0)
		{
			return null;
		}
		Date retVal;
		
		try
		{
			retVal = dateFormat.parse(str);
		}
		catch (ParseException e)
		{
			retVal = null;
		}

		return retVal;
	}

}

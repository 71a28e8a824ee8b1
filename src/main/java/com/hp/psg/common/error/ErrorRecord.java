/*
 * Holds the details of one error (main and sub code, module, method, message, data load id, source
 * system, time, suggested action, cause and extra properties) and renders them as text.
 * ErrorHandleUtil fills one from a parsed XML error string through the setters. Callers then read
 * it back as a pipe-separated key=value line with toString, or as a short log line with getLogMsg.
 * Both renderings use getErrorCode, which joins the main and sub codes. Instances are plain
 * mutable holders with no synchronisation.
 */
package com.hp.psg.common.error;

import com.hp.psg.common.error.util.ErrorHandleUtil;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The ErrorRecord can be used as one structure that contain the error info.
 */
public class ErrorRecord
{

	private Throwable cause = null;

	private Long dataLoadId = null;

	private String errorModule = null;

	private String errorMethod = null;

	/**
	 * Defaults to the construction time. setTimestamp may replace it, even with null, and then
	 * toString leaves out ErrorTime.
	 */
	private Date timestamp = new Date();

	private String subErrorCode = null;

   private String mainErrorCode = null;
	
	private String detailMessage = null;

	/**
	 * Kept as plain text, not as a Severity. Severity.getSeverity maps this default,
	 * case-insensitively, to SEVERE.
	 */
	private String severity = "Severe";

	private String solution = null;

	private String errorMessage = null;
	
	/**
	 * Extra key/value pairs added through setProperty. Only getLogMsg writes them out; toString
	 * does not.
	 */
	private Properties props = new Properties();

	private String sourceSystem = null;

	/**
	 * Joins the pairs in toString. constructString cuts exactly one trailing character, so it
	 * relies on the separator being one character long.
	 */
	public static final String LOG_SEPARATOR = "|";

	/**
	 * Key prefixes that constructString writes before each value, in the order that method lists
	 * them.
	 */
	static final String MODULE_NAME_EQUALS = "ModuleName=";

	static final String METHOD_NAME_EQUALS = "MethodName=";

	static final String MESSAGE_EQUALS = "Message=";

	static final String SOURCE_SYSTEM_EQUALS = "SourceSystem=";

	static final String DATALOAD_ID_EQUALS = "DataLoadId=";

	static final String TIME_STAMP_EQUALS = "ErrorTime=";

	static final String SOLUTION_EQUALS = "Action=";
	
	static final String EXCEPTION_EQUALS = "ErrorCause="; 

   static final String ERROR_CODE_EQUALS = "ErrorCode(MainCode.SubCode)="; 
/**
 * @param dataLoadId the dataLoadId to set
 */
public void setDataLoadId(Long dataLoadId)
{
	this.dataLoadId = dataLoadId;
}

/**
 * @return the dataLoadId
 */
public Long getDataLoadId()
{
	return dataLoadId;
}

/**
 * @param throwable the cause to set
 */
public void setCause(Throwable throwable)
{
	cause = throwable;
}

/**
 * @return the cause
 */
public Throwable getCause()
{
	return cause;
}

public void setErrorModule(String errorModule)
{
	this.errorModule = errorModule;
}

public String getErrorModule()
{
	return errorModule;
}

public void setErrorMethod(String errorMethod)
{
	this.errorMethod = errorMethod;
}

public String getErrorMethod()
{
	return errorMethod;
}

public void setTimestamp(Date timestamp)
{
	this.timestamp = timestamp;
}

public Date getTimestamp()
{
	return timestamp;
}

public void setSubErrorCode(String subErrorCode)
{
	this.subErrorCode = subErrorCode;
}

public String getSubErrorCode()
{
	return subErrorCode;
}

public void setErrorMessage(String errorMessage)
{
	this.errorMessage = errorMessage;
}

public String getErrorMessage()
{
	return errorMessage;
}

public void setDetailMessage(String detailMessage)
{
	this.detailMessage = detailMessage;
}

public String getDetailMessage()
{
	return detailMessage;
}

public void setSeverity(String severity)
{
	this.severity = severity;
}

public String getSeverity()
{
	return severity;
}

public String toString()
{
	return constructString(LOG_SEPARATOR);
}

/**
 * Appends each non-null field as key, value and separator, then cuts the last separator. The text
 * is never empty, because getErrorCode never returns null, so the substring cannot go negative.
 * Example: module "Load", main code "EVFDL01", sub code "7" and every other optional field null
 * give ModuleName=Load|ErrorCode(MainCode.SubCode)=EVFDL01.7|ErrorTime=<formatted default
 * timestamp>.
 */
private String constructString(String separator)
{
	StringBuffer sb = new StringBuffer();

	strAppend(sb, MODULE_NAME_EQUALS, errorModule, separator);
	strAppend(sb, METHOD_NAME_EQUALS, errorMethod, separator);
	strAppend(sb, SOURCE_SYSTEM_EQUALS, sourceSystem, separator);
	strAppend(sb, DATALOAD_ID_EQUALS, dataLoadId, separator);
	strAppend(sb, MESSAGE_EQUALS, getDetailMessage(), separator);
	strAppend(sb, ERROR_CODE_EQUALS, getErrorCode(), separator);
	strAppend(sb, TIME_STAMP_EQUALS, ErrorHandleUtil.dateString(timestamp), separator);
	strAppend(sb, SOLUTION_EQUALS, solution, separator);
	// The cause is written through Throwable.toString, which gives the class name and message, not
	// the stack trace.
	strAppend(sb, EXCEPTION_EQUALS, cause, separator);

	// drop the trailing separator
	String retStr = sb.toString();
	return retStr.substring(0, retStr.length() - 1);
}

/**
 * A null value is skipped entirely, so neither its key nor a separator appears.
 */
private void strAppend(StringBuffer sb, String key, Object value, String separator)
{
	if (value != null)
	{
		sb.append(key).append(value.toString()).append(separator);
	}
}

/**
 * Builds key=value; for each property, or an empty string when props is null or empty. The order
 * follows the Hashtable key enumeration and is not sorted.
 */
private String propertiesToString()
{
	StringBuffer sb = new StringBuffer();
	String key = null;
	String value = null;
	if (props != null && props.size() > 0)
	{
		Enumeration e = props.keys();
		while (e.hasMoreElements())
		{
			key = (String) e.nextElement();
			value = props.getProperty(key);
			if ((value != null) && (key != null))
			{
				sb.append(key).append("=").append(value).append(";");
			}
		}
	}

	return sb.toString();
}

	public String getSolution()
	{
		return solution;
	}

	public void setSolution(String solution)
	{
		this.solution = solution;
	}

	/**
	 * @param properties the props to set
	 */
	public void setProperties(Properties properties)
	{
		// Replaces the whole map. If null is passed, propertiesToString returns an empty string.
		props = properties;
	}

	/**
	 * @return the props
	 */
	public Properties getProperties()
	{
		return props;
	}

/**
 * @param sourceSystem the sourceSystem to set
 */
public void setSourceSystem(String sourceSystem)
{
	this.sourceSystem = sourceSystem;
}

/**
 * @return the sourceSystem
 */
public String getSourceSystem()
{
	return sourceSystem;
}

/**
 * @param key
 * @param value
 * @Description: extend ErrorRecord object to have an extra key/value pair
 */
public void setProperty(String key, String value)
{
	// Writes into the current props object. Properties rejects a null key or value with a
	// NullPointerException.
	props.setProperty(key, value);
}

public void setMainErrorCode(String mainErrorCode)
{
   this.mainErrorCode = mainErrorCode;
}

public  String getMainErrorCode()
{
     return mainErrorCode;
}

/**
 * Joins the main and sub codes with a dot, so main "EVFDL01" and sub "7" give "EVFDL01.7". A null
 * main code is replaced by a fixed marker text. A null sub code is appended as the word null by
 * StringBuffer.
 */
public String  getErrorCode()
{
    StringBuffer sb = new StringBuffer();

    String outErrCd = (this.mainErrorCode == null) ? "****Error-the MAIN CODE is missing ***" : this.mainErrorCode;
    sb.append(outErrCd).append(".").append(this.subErrorCode);
    
    return sb.toString();
}

/**
 * Produces ErrorCode:<code> - <detail message>, plus ;<properties> when any exist, for example
 * ErrorCode:EVFDL01.7 - bad row;table=X; . A null detail message prints as null.
 */
public String getLogMsg()
{
	StringBuffer sb = new StringBuffer("ErrorCode:");
	
	sb.append(this.getErrorCode()).append(" - ").append(this.getDetailMessage());

	String propStr = this.propertiesToString();
	if( propStr != null && propStr.length() > 0)
		sb.append(";").append(propStr);
		
	return sb.toString();
}

}

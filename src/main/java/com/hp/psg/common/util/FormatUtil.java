/*
 * Converts values to and from text: fixed-width padding and repetition, CSV quoting, number and
 * currency formatting, and date parsing and formatting in several fixed patterns. The date methods
 * build a new SimpleDateFormat on every call, so no formatter is shared. Parsing helpers return
 * null or throw CatRuntimeException when nothing matches, as chosen by the null_ok flag.
 */
package com.hp.psg.common.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUtil
{
  
  public static final String FormatDatePicker="dd-MMM-yyyy";  
  /**
   * Same layout as the picker pattern, but with a two-digit year.
   */
  public static final String FormatDatePickerMod="dd-MMM-yy";
    
  private static final String sFormatCurrency="";
  /**
   * Used only for parsing; "HH" is the 24-hour field.
   */
  private static final String sFormatDateTimeDB="yyyy-MM-dd HH:mm:ss.S";
  private static final String sFormatDateTimeDBWrite="yyyy-MM-dd HH:mm:ss";
  private static final String sFormatDateDB="yyyy-MM-dd";
  private static final String sFormatDateGeneral="MM/dd/yyyy";
  /**
   * hh together with a gives a 12-hour clock followed by an AM/PM marker.
   */
  private static final String sFormatDateTimeGeneral="MM/dd/yyyy hh:mm:ss a";
  

  /**
   * Mask passed to the SQL TO_DATE call; it describes the same layout as the Java pattern below,
   * so text formatted with one is parsed back by the other.
   */
  private static final String sFormatDateTimeDBOracleToDateFmt="YYYY-MM-DD HH24:MI:SS";
  private static final String sFormatDateTimeDBOracleToDate="yyyy-MM-dd HH:mm:ss";
  
  
  //utility routine to append a string a given number of times
  public static StringBuffer repeat(StringBuffer sb, String s, int times)
  {
    if (sb==null)
    {
      sb=new StringBuffer();
    }
    for (int i=0; i<times; i++)
    {
      sb.append(s);
    }
    return sb;
  }
  
  //utility routine to generate a format string like printf	
  public static StringBuffer prtf(StringBuffer sb, String s, int width, String align)
  {
    return prtf(sb,s,width,align,' ');
  }
  
  //utility routine to generate a format string like printf	
  public static StringBuffer prtf(StringBuffer sb, String s, int width, String align, char padding)
  {
  	if (align==null) align="l";
  	if (s==null) s="";
  	if (sb==null) sb=new StringBuffer();
  	// A width of zero or less means no padding, and the string is written exactly as given.
  	if (width<=0) width=s.length();
  	
  	int offset=0;
  	
    // Example with s="ab" and width 5: "r" gives offset 3 and "   ab"; "c" gives offset (5-2)/2=1
    // and " ab  "; any other value left-aligns as "ab   ".
    if ("r".equals(align))
  	  offset=width-s.length();
  	else if ("c".equals(align))
  	  offset=(width-s.length())/2;
			
		// A string longer than width gives a negative offset, which is clamped to zero; nothing is
		// cut and no padding is added.
		if (offset<0) offset=0;
		
		for (int i=0; i<offset; i++)
		{
			sb.append(padding);
		}
			
		sb.append(s);
			
		offset=width-s.length()-offset;
			
		for (int i=0; i<offset; i++)
		{
			sb.append(padding);
		}
			
		return sb;
  }

	/**
	 * Doubles each double-quote and wraps the value in quotes only when it contains a comma; null
	 * becomes an empty string. Example: x,"y becomes "x,""y".
	 */
	public static String csvEscape(String v)
	{
		if (v==null) v="";
		StringBuffer sb=null;
		int n=v.length();
		for (int i=0; i<n; ++i)
		{
			char c=v.charAt(i);
			if (sb!=null)
				sb.append(c);
				
			if (c=='\"')
			{
				if (sb==null)
				{
					// The copy starts at the first quote and takes everything up to and including
					// that quote. Later characters are appended at the top of the loop, so each
					// quote gets one extra quote after it.
					sb=new StringBuffer(n+n);
					sb.append(v.substring(0,i+1));
				}

				sb.append("\"");
			}
		}
		
		if (sb!=null)
			v=sb.toString();
			
		int i=v.indexOf(',');
		if (i>=0)
		{
			sb=new StringBuffer("\"");
			sb.append(v);
			sb.append("\"");
			return sb.toString();
		}
		else
			return v;
	}

	/**
	* Doubles " characters and wraps the string in quotes if it is already
	* quoted or contains a space or a comma.
	*
	* @param str String - String to be escaped
	* @return str - escaped string
	*/
	public static String escapeSpecialCharacter(String str)
	{
		 // str must not be null. Example: "a"b" keeps its outer quotes and becomes "a""b", and a b
		 // becomes "a b".
		 str = str.trim();
		 if (str.startsWith("\"") && str.endsWith("\""))
		 {
			String tmpstr = str.substring(1,(str.length()-1));
			tmpstr = StrUtil.replace(tmpstr,"\"","\"\"");
			str = "\"" + tmpstr + "\"";
		 }
		 else
		 {
			 str = StrUtil.replace(str,"\"","\"\"");
			 if (str.indexOf(" ") >= 0)
			 {
				str = "\"" + str + "\"";
			 }
			 else if (str.indexOf(",") >= 0)
			 {
				str = "\"" + str + "\"";
			 }
		 }
		return str;
	}

	public static String currencyValueToStr(double v)
	{
		// Always two decimals with grouping; for example, 1234.5 becomes 1,234.50.
		DecimalFormat format=new DecimalFormat("#,##0.00");
		return format.format(v);
	}
    
  public static String numberToStr(long number, int numberOfDigits)
  {
    String pattern = "";

    for (int i = 0; i < numberOfDigits; i++)
    {
      pattern += "0";         
    }

    // A pattern of n zeros sets the minimum digit count: (42, 5) gives 00042, and longer numbers
    // are not cut.
    DecimalFormat format = new DecimalFormat(pattern);

    return format.format(number);
  }

	public static String removeChar(String s, char c)
	{
		if (s==null) return s;
		
		String r="";
		for (int i=0; i<s.length(); ++i)
		{
			if (s.charAt(i)!=c) r+=s.charAt(i);
		}
		return r;
	}

  /**
   * Only String, Double and Float are accepted; any other type, an empty string or unparsable text
   * yields null. Commas are removed first, so "1,234.5" gives 1234.5.
   */
  public static Double objToDouble(Object num)
  {
    if (num instanceof String)
    {
      if (StrUtil.isEmpty((String)num)) return null;
      num = removeChar((String)num,',');
      try
      {
        return new Double((String)num);
      }
      catch(NumberFormatException n) {return null;}
    }
    if (num instanceof Double)
    {
      return (Double)num;
    }
    if (num instanceof Float)
    {
      return new Double(((Float)num).doubleValue());
    }
    return null;
  }

	public static String dateToStrPicker(Date v)
  {
    return dateToStr(v,FormatDatePicker);
  }

	public static String dateToStrGeneral(Date v)
  {
		return dateToStr(v,sFormatDateGeneral);
	}

	public static String dateTimeToStrDB(Date v)
	{
		return dateToStr(v,sFormatDateTimeDBWrite);
	}

	public static String dateTimeToStrGeneral(Date v)
	{
		return dateToStr(v,sFormatDateTimeGeneral);
	}

	public static String getGeneralDateFormatStr()
	{
		return sFormatDateGeneral;
	}

  public static String getDBDateTimeFormat()
  {
    return sFormatDateTimeDBWrite;
  }

	public static Date objectToDate(Object o, boolean null_ok)
	{
		Date d=null;
		
		if (o instanceof Date)
		{
			d=(Date)o;
		}
		else if (o instanceof Date)
		{
            d = new Date(((Date)o).getTime());
		}
		else if (o instanceof String)
		{
            // Formats are tried in order and the first that parses wins: full timestamp with
            // fraction, timestamp without fraction, then date only. A date-only string fails the
            // first two because the space after the date is missing.
            String fmts[] = new String[]
            {
                sFormatDateTimeDB,
                sFormatDateTimeDBWrite,
                sFormatDateDB,
            };
			d=strToDate((String)o,fmts,null_ok);
		}
		
		if (d==null && !null_ok)
		{
			throw new CatRuntimeException("invalid date object: "+ ((o==null)?"NULL":(o.getClass().toString()+"->"+o.toString())));
		}

		return d;
	}
    
	public static String dateTimeToQueryField(Date date)
	{
		if (date==null) return null;
		
		StringBuffer sb=new StringBuffer();
		
		String s=dateToStr(date,sFormatDateTimeDBOracleToDate);
		
		sb.append("TO_DATE('").append(s).append("',");
		sb.append("'").append(sFormatDateTimeDBOracleToDateFmt).append("')");
			
		return sb.toString();
	}
	
	public static Date strToDate(String s, String fmt, boolean null_ok)
	{
        String fmts[] = new String[]{fmt};
        return strToDate(s,fmts,null_ok);
	}
    
    private static Date strToDate(String s, String[] fmts, boolean null_ok)
    {
		Date date=null;
		
		if (s!=null)
		{
            for (int i=0; i<fmts.length; i++)
            {                
                // SimpleDateFormat.parse reads from the start of the text and ignores anything
                // left over after a match.
                SimpleDateFormat fo=new SimpleDateFormat(fmts[i]);
			
                try
                {
                    date=fo.parse(s);
                }
                catch(ParseException e)
                {
                    date=null;
                }
                
                if (date!=null)
                    break;
            }
		}

		if (date==null && !null_ok)
			throw new CatRuntimeException("invalid date: " + s);

		return date;
	}
	
	public static String dateToStr(Date v, String fmt)
  {
		// A null date formats as an empty string instead of throwing.
		if (v==null) return "";

		SimpleDateFormat fo=new SimpleDateFormat(fmt);
		return fo.format(v);
	}

  public static Date addDayToDateObj(Date dt, int day)
  {
	  Calendar cal = Calendar.getInstance();
	  cal.setTime(dt);
	  // Negative values move the date back, and Calendar carries the change across the ends of
	  // months and years.
	  cal.add(Calendar.DAY_OF_MONTH,day);

	  System.out.println("the new date is "+cal.toString());
	  return cal.getTime();
  }
  
  /**
   * pass back Y/N based on true/false
   *
   * @param vlu, true /false
   * @return "Y" for true, "N" for false
   */
  public static String booleanToChar(boolean vlu){
	  return vlu?"Y":"N";
  }
  
  /**
   * pass back true/false
   * @param vlu
   * @return true if vlu is "Y" (any case), false otherwise
   */
  public static boolean CharToBoolean(String vlu){
	  // Null, empty, or any value other than Y or y gives false.
	  boolean retV=false;
	  if (!StrUtil.isEmpty(vlu))
	  {
		  retV=vlu.equalsIgnoreCase("Y");
	  }
	  return retV;
  }
}

/*
 * Generic value holder with fixed numbered slots for dates, doubles, ints, longs and strings. It
 * also holds two string arrays, a key/value map, and message, status, price descriptor and country
 * code strings.
 */
package com.hp.psg.common.db.dax;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DaxDataBeanGeneral 
{
    //-----------------------------------------------------------------------
    // Constructor(s)
    //-----------------------------------------------------------------------

    public DaxDataBeanGeneral ()
    {
        init();
    }

    public void reset()
    {
        init();
    }

    private void init()
    {
        // init restores the slots it lists to null or zero and replaces the map with a new empty
        // one. The string arrays, message and status are not touched, so reset() leaves them as
        // they were.
        fDate1 = null;
        fDate2 = null;
        fDouble1 = 0;
        fDouble2 = 0;
        fInt1 = 0;
        fInt2 = 0;
        fLong1 = 0;
        fLong2 = 0;
        fString1 = null;
        fString2 = null;
        fString3 = null;
        fHash = new HashMap();
	priceDescriptor = null;
 	countryCode = null;
    }

    public Date getDate1 ()
    {return fDate1;}

    public void setDate1 (Date date1)
    {fDate1 = date1;}

    public Date getDate2 ()
    {return fDate2;}

    public void setDate2 (Date date2)
    {fDate2 = date2;}

    public double getDouble1 ()
    {return fDouble1;}

    public void setDouble1 (double double1)
    {fDouble1 = double1;}

    public double getDouble2 ()
    {return fDouble2;}

    public void setDouble2 (double double2)
    {fDouble2 = double2;}

    public int getInt1 ()
    {return fInt1;}

    public void setInt1 (int int1)
    {fInt1 = int1;}

    public int getInt2 ()
    {return fInt2;}

    public void setInt2 (int int2)
    {fInt2 = int2;}

    public long getLong1 ()
    {return fLong1;}

    public void setLong1 (long long1)
    {fLong1 = long1;}

    public long getLong2 ()
    {return fLong2;}

    public void setLong2 (long long2)
    {fLong2 = long2;}

    public String getString1 ()
    {return fString1;}

    public void setString1 (String string1)
    {fString1 = string1;}

    public String getString2 ()
    {return fString2;}

    public void setString2 (String string2)
    {fString2 = string2;}

    public String getString3 ()
    {return fString3;}

    public void setString3 (String string3)
    {fString3 = string3;}

    /**
     * The array itself is stored and returned, not a copy, so later changes made through either
     * reference show up in the bean.
     */
    public String[] getStrArray1 ()
    {return fStrArray1;}

    public String[] getStrArray2 ()
    {return fStrArray2;}

    public void setStrArray1 (String[] strings)
    {fStrArray1 = strings;}

    public void setStrArray2 (String[] strings)
    {fStrArray2 = strings;}

    /**
     * Returns null both for a key never set and for a key stored with a null value.
     */
    public Object getHashValue (String k)
    {return fHash.get(k);}

    /**
     * A repeated key replaces the earlier value, and the map keeps its entries until the next
     * reset.
     */
    public void setHashValue (String k, Object v)
    {fHash.put(k,v);}

    public String getMessage() {
	return message;
    }
    
    public void setMessage(String message) {
	this.message = message;
    }
    
    public String getStatus() {
	return status;
    }
    
    public void setStatus(String status) {
	this.status = status;
    }
    
    public String getPriceDescriptor() {
	return priceDescriptor;
    }
    
    public void setPriceDescriptor(String descriptor)  {
	priceDescriptor = descriptor;
    }
    
    public String getCountryCode() {
	return countryCode;
    }
    
    public void setCountryCode(String code)  {
	countryCode = code;
    }

    private Date fDate1;
    private Date fDate2;
    private double fDouble1;
    private double fDouble2;
    private int fInt1;
    private int fInt2;
    private long fLong1;
    private long fLong2;
    private String fString1;
    private String fString2;
    private String fString3;
    private String[] fStrArray1;
    private String[] fStrArray2;
    private Map fHash;
    private String message;
    private String status;
    private String priceDescriptor;
    private String countryCode;
}

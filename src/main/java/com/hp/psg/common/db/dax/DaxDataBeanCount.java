/*
 * Holds a single long count that starts at zero. reset() sets it back to zero through the same
 * init the constructor uses.
 */
package com.hp.psg.common.db.dax;

public class DaxDataBeanCount 
{
    //-----------------------------------------------------------------------
    // Constructor(s)
    //-----------------------------------------------------------------------

    public DaxDataBeanCount ()
    {
        init();
    }

    public void reset()
    {
        init();
    }

    private void init()
    {
        fCount = 0;
    }

   
    public long getCount ()
    {return fCount;}

    public void setCount (long count)
    {fCount = count;}

    private long fCount;

  
}

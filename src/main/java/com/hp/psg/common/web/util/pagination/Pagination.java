package com.hp.psg.common.web.util.pagination;

import com.hp.psg.common.ctx.util.FeCTX;
import com.hp.psg.common.ctx.util.FeConfig;

/** 
  so when use oracle, you can use the following sql to get paged data
  SELECT * FROM 
   (
    SELECT * FROM
    (
     SELECT object_name, object_id, rownum rn FROM
     (
      SELECT A1.object_name, A1.object_id FROM all_objects A1
      ORDER BY object_id desc /* sort by statement */
     /*)where rownum <(3561+1) /* here is the maxrow */
    /*) WHERE rn > 3561 /* here is the offset */
   /*)
  */
public class Pagination
{
    private long fOffset;
    private long fTotal;
    private int  fPageSize;
    private int  fIndexCount;
    private boolean fShowTotalOnly;
    private boolean fNoTotalFlag;
    private int  fMaxRecordsCount;
    public Pagination()
    {
        init();
    }
    public void reset()
    {
        init();
    }
    private void init()
    {
        FeConfig cfg = FeCTX.getFeCTX().getFeConfig();
        fOffset      = 0;
        fTotal       = 0;
        fMaxRecordsCount = 10000;
        fPageSize    = cfg.getUiPageSize();
        fIndexCount  = 10;
        fShowTotalOnly = false;
        fNoTotalFlag = false;
    }
    public long getOffset()
    {
      int size = getPageSize();
      if (fOffset > 0 && (fOffset % size) > 0)
      {
        return 0;
      }
      if (fOffset < size)
      {
        return 0;
      }
      return fOffset;
    }
    public void setOffset(long offset)
    {
        fOffset = offset;
    }
    public long getTotal()
    {
        return fTotal;
    }
    public void setTotal(long total)
    {
        fTotal = total;
    }
    public int getPageSize()
    {
        return fPageSize;
    }
    public void setPageSize(int pagesize)
    {
        fPageSize = pagesize;
    }
    public int getIndexCount()
    {
        return fIndexCount;
    }
    public void setIndexCount(int indexcount)
    {
        fIndexCount = indexcount;
    }
    public boolean  getShowTotalOnly()
    {
        return fShowTotalOnly;
    }
    public void  setShowTotalOnly(boolean showTotalOnly)
    {
        fShowTotalOnly = showTotalOnly;
    }
    public boolean  getNoTotalFlag()
    {
        return fNoTotalFlag;
    }
    public void     setNoTotalFlag(boolean value)
    {
        fNoTotalFlag = value;
    }
    public int getMaxRecordsCount()
    {
        return fMaxRecordsCount;
    }
    public void setMaxRecordsCount(int value)
    {
        fMaxRecordsCount = value;
    }    

}

/*
 * Holds a list of sort columns and one direction, and turns them into the body of an SQL ORDER BY
 * clause. Columns are added one at a time through setSortBy or replaced as a whole list.
 * toSortString joins the non-empty columns with commas and appends a single asc or desc. Each
 * column is wrapped in UPPER() when case-insensitive mode is on and CaseInsentiveFields does not
 * list that column. reset clears the columns and restores ascending order but leaves the
 * case-insensitive flag as it was.
 */
package com.hp.psg.common.web.util.sort;

import com.hp.psg.common.util.CaseInsentiveFields;
import com.hp.psg.common.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/* note: fields can't have space or ',' see the variable SPACE and SEPARATOR
 * by default, it use upprt(column) for some select all columns cases
 * some not, like select bid.billing_doc_id,bid.date_time_created from ...where doc_id = ?
 * pleas use this to set the column: sortinfo.setCaseInsensitive(false);
 */

public class SortInfo
{
    public static final String DESC = "desc";
    public static final String ASC  = "asc";
    public static final String D = "d";
    private final static String SPACE = " ";
    private final static String SEPARATOR = ",";

    /**
     * Null until the first column is added; getSortBy, removeConsume and toSortString all treat
     * null as no sort.
     */
    private ArrayList fSortByList = null;
    private boolean caseInsensitive=true;
    private String  fOrder;
    public SortInfo()
    {
        init();
    }
    public void reset()
    {
        init();
    }
    private void init()
    {
        fSortByList = null;
        fOrder      = ASC;
    }

    public void setCaseInsensitive(boolean caseInsensitive)
    {
      this.caseInsensitive=caseInsensitive;
    }

    public boolean getCaseInsensitive()
    {
      return caseInsensitive;
    }

    public String getSortBy()
    {
      String firstElement = null;
      if (fSortByList != null)
      {
        // Only null is guarded here, so an empty list set through setSortByList makes get(0) throw
        // IndexOutOfBoundsException.
        firstElement = (String)fSortByList.get(0);
      }
      return firstElement;
    }
    public List getSortByList()
    {
      return fSortByList;
    }
    public void setSortBy(String by)
    {
      if (fSortByList == null)
      {
          fSortByList = new ArrayList();
      }
      fSortByList.add(by);
    }
    public String getOrder()
    {
        return fOrder;
    }
    public void setOrder(String order)
    {
        fOrder = order;
    }
    public void setSortByList(ArrayList list)
    {
        fSortByList = list;
    }
    public String removeConsume()
    {
      String firstElement = null;
      if (fSortByList != null)
      {
        firstElement = (String)fSortByList.remove(0);
        // The removed first column is replaced by the literal ci_flag, so the list keeps its
        // length and ci_flag becomes the primary sort key.
        fSortByList.add(0, "ci_flag");
      }
      return firstElement;
    }
    // build string like "UPPER(col1), col2 asc"
    public String toSortString()
    {
        String st = "";
        if (fSortByList != null && fSortByList.size() > 0)
        {
            StringBuffer sb = new StringBuffer();
            int size = fSortByList.size();
	    String sortField = null;
            boolean found = false;
            for (int ii=0; ii<size; ii++) {
                sortField = (String)fSortByList.get(ii);
                if (StrUtil.isEmpty(sortField)) {
                    continue;
                }
                if (found) {
                    sb.append(SEPARATOR).append(SPACE);
                }
                // Example: with columns name and id, neither listed in CaseInsentiveFields, and
                // order d, the result is "UPPER(name) , UPPER(id) desc".
                if(caseInsensitive && (!CaseInsentiveFields.contain(sortField))) {
                  sb.append("UPPER(");
                  sb.append(sortField).append(")").append(SPACE);
                } else {
                  sb.append(sortField).append(SPACE);
                }
                found = true;
            }
            if (found) {
                String order ;
                // Only d or desc, in any case, gives desc; any other value falls back to asc, and
                // a null order throws NullPointerException here.
                if (fOrder.equalsIgnoreCase(D) == true ||
                    fOrder.equalsIgnoreCase(DESC) == true)
                {
                    order = DESC;
                }
                else
                {
                    order = ASC;
                }
                sb.append(order);
                // If every column is empty, found stays false and the method returns an empty
                // string instead.
                st = sb.toString();
                st = st.trim();
            }
        }
        return st;
    }
}

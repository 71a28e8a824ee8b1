/*
 * Holds a fixed list of column names and, when a sort request names one of them, sets that
 * request's case-insensitive flag to false.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.web.util.sort.SortInfo;

public class CaseInsentiveFields {
    private static String[] insentiveFields = {
        "NET_PRICE", "LAST_MODIFIED_DATE", "BIT_SEQ", "b.BIT_SEQ", 
        "RESELLER_MARGIN",
        "LEVEL_TOTAL", 
        "UPPER_CUST_ID",
        "UPPER_CUST_NAME",
        "CATALOG_ID_CASE_INS",
        "INCLUDE_EXCLUDE_FLAG",
            "UPPER_PROD_ID",
            "UPPER_SHORT_DESC",
            "dft_rdd",
            "cto_rdd",
            "creation_dt",
            "valid_from",
            "valid_to"
    };
    
    private CaseInsentiveFields(){}
    
    /**
     * A sort field not in the list leaves the SortInfo's existing setting unchanged.
     */
    public static void setCaseInsentive(SortInfo sortInfo) {
        if ( contain(sortInfo.getSortBy())) 
            sortInfo.setCaseInsensitive(false);
        
    }
    
    /**
     * Linear search that ignores case, stopping at the first hit; null or empty input returns
     * false. "b.BIT_SEQ" is matched as a whole string, so it is listed separately from "BIT_SEQ".
     */
    public static boolean contain(String sortBy) {
        String field = null;
        boolean find = false;
        int idx = 0;
        if ( !StrUtil.isEmpty(sortBy)) {
            int length = insentiveFields.length;
            
            while(!find && idx < length ) {
                field = insentiveFields[idx++];
                if ( field.equalsIgnoreCase(sortBy))
                    find = true;
            }
        }
        
        return find;
    }
}

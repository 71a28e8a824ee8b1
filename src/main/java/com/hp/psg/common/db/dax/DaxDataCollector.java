package com.hp.psg.common.db.dax;

/**
 * Drives grouping in DaxParsedStmt.resultSetToBeanList. Only rows for which isNewBean is true
 * advance the pagination count, and getDataList replaces the caller's list.
 */
public interface DaxDataCollector {
    /**
               * Checks if the current row must attained a separate bean.
               * 
               * @param rs
               *               result set
               */
    public boolean isNewBean(java.sql.ResultSet rs);

    /**
             * Adds the current row to the list of available ones or to the existing
             * parent.
             */
    public void addBean(java.sql.ResultSet sql_rs, DaxResultSetToBeanConvertor conv);

    /**
             * Returns the filled data list: one bean per one master record.
             */
    public java.util.List getDataList();
}

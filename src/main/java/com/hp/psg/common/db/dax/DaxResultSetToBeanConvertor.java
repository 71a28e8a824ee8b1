/*
 * Implemented by DaxParsedStmt, which hands itself to DaxDataCollector.addBean so collectors can
 * turn the current row into a bean.
 */
package com.hp.psg.common.db.dax;

import java.sql.ResultSet;

public interface DaxResultSetToBeanConvertor {
    public Object resultSetRecordToBeanByClass(Class rslt_class, ResultSet rs);

    public Object resultSetRecordToBean(Object bean, ResultSet rs);
}

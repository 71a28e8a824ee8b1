/*
 * Callback that DaxParsedStmt.gatherCallableStmtResults passes to every statement part along with
 * the callable statement.
 */
package com.hp.psg.common.db.dax;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface DaxResultSetHandler {
    public static final int NEXT = 1;
    public static final int STOP = 2;

    int processResultSet(int type, ResultSet rs) throws SQLException;
}

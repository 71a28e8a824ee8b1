package com.hp.psg.common.db.dax;

import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.web.util.pagination.Pagination;
import com.hp.psg.common.web.util.sort.SortInfo;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class binds together data and DAX configuration as long as it is needed
 * to get a DB query prepared for executing. The main goal of the class is to
 * manage dynamic parts of an SQL query.
 */
public class DaxParsedStmt implements DaxResultSetToBeanConvertor {
    private DaxParsedStmt() {
    }

    DaxParsedStmt(org.apache.log4j.Category log, DaxStmt stmt, Object parameter,
            SortInfo si, Pagination pg) {
        init(log, stmt, parameter, si, pg);
    }

    private void init(org.apache.log4j.Category log, DaxStmt stmt,
            Object parameter, SortInfo si, Pagination pg) {
        fLog = log;

        fDaxStmt = stmt.copy(parameter);

        // null pagination means no pagination is required
        fPagination = pg;
        fSortInfo = si;

        // A null or blank sort string leaves the statement's ORDER BY clause as it is.
        if (si != null) {
            String o = si.toSortString();
            if (o != null && o.trim().length() > 0) {
                fDaxStmt.setClauseStr("ORDER BY", "ORDER BY " + o);
            }
        }

        // This default takes effect when the prepared statement is created; setFetchSize can
        // change it.
        fFetchSize = 30;
    }

    PreparedStatement getPreparedStmt(DaxConnection conn) {
        // The statement is created once and reused, even if a different connection is passed,
        // until close() clears it. The cast also means getCallableStmt fails on an instance whose
        // cached statement was prepared, unless close() ran first.
        if (fSqlStmt == null) {
            fSqlStmt = conn.createPreparedStmt(getParsedStmtStr());

            try {
                fSqlStmt.setFetchSize(fFetchSize);
            } catch (SQLException ex) {
                fLog.error("Can't set fetch size!", ex);
                throw new CatRuntimeException("Can't set fetch size!", ex);
            }
        }

        return (PreparedStatement) fSqlStmt;
    }

    CallableStatement getCallableStmt(DaxConnection conn) {
        if (fSqlStmt == null) {
            // Unlike the prepared path, creation does not apply fFetchSize here; only a later
            // setFetchSize call does.
            fSqlStmt = conn.createCallableStmt(getParsedStmtStr());
        }

        return (CallableStatement) fSqlStmt;
    }

    /**
     * Converts a result set to a set of Java beans.
     * 
     * @param rslt_class
     *            bean class from which new instances will be created. Each bean is
     *            constructed using a newInstance() methos of this class.
     * @param rs
     *            result set
     */
    List resultSetToBeanList(Class rslt_class, ResultSet rs, List list,
            DaxDataCollector ddc) throws SQLException {
        // Example: offset 20 and page size 10 give i_start 21 and i_end 30. Without pagination
        // both are 0, so every row is converted.
        long i_start = getPaginationStartIndex();
        long i_end = getPaginationEndIndex();
        long count = 0;
        int max = 0;

        if (fPagination != null) {
            max = fPagination.getMaxRecordsCount();
        }

        if (list == null) {
            list = new LinkedList();
        }

        fLog.debug("   pagination from=" + i_start + " to=" + i_end + "max="
                + max);

        boolean increase_counter = true;
        int rows = 0;
        int dbg_size = -1;

        if (dbg_size > 0) {
            fLog.debug("   ======> fetch size=" + rs.getFetchSize());
            rs.setFetchSize(1000);
            fLog.debug("   ======> fetch size=" + rs.getFetchSize());
        }

        // With a collector, count rises only on rows that start a new bean. Child rows therefore
        // stay on the same page as their master.
        while (rs.next()) {
            rows++;

            if (ddc != null) {
                increase_counter = ddc.isNewBean(rs);
            } else {
                increase_counter = true;
            }

            if (increase_counter) {
                count++;
            }

            // Rows before the page are only counted, never converted.
            if (count < i_start) {
                continue;
            }
            // Rows past the page are still read so the total can be counted. With i_end 30 and max
            // 100, reading stops once count reaches 131.
            if (fPagination != null && i_end >= i_start && count > i_end) {
                if (max != 0 && (count - i_end) > max) {
                    break;
                }

                continue;
            }

            Object bean = resultSetRecordToBeanByClass(rslt_class, rs);

            if (ddc != null) {
                ddc.addBean(rs, this);
            } else {
                list.add(bean);
            }
        }

        fLog.debug("   records total=" + count);

        // The total is exact only when the loop was not stopped by max.
        setTotalCount(count);

        if (ddc != null) {
            // With a collector, the list passed in is ignored and the collector's list is
            // returned.
            list = ddc.getDataList();
        }

        return list;
    }

    /**
     * Given bean class and result set this method creates a new instance of the
     * specified class and returns the resultSetRecordToBean result.
     * 
     * @see #resultSetRecordToBean(Object, ResultSet)
     */
    public Object resultSetRecordToBeanByClass(Class rslt_class, ResultSet rs) {
        Object bean = null;
        try {
            // The class needs an accessible no-argument constructor; any failure is wrapped in
            // CatRuntimeException.
            bean = rslt_class.newInstance();
        } catch (Exception ie) {
            throw new CatRuntimeException("failed to create new instance for "
                    + rslt_class.toString(), ie);
        }

        return resultSetRecordToBean(bean, rs);
    }

    /**
     * Fills bean properties according to the current record of a result set.
     * 
     * @param bean
     *            Java bean object
     * @param rs
     *            result set
     */
    public Object resultSetRecordToBean(Object bean, ResultSet rs) {
        for (Iterator itr = fDaxStmt.getPartIterator(); itr.hasNext();) {
            DaxStmt.DaxStmtPart part = (DaxStmt.DaxStmtPart) itr.next();

            // Only parts marked for assignment map a column to a bean property. The cast below
            // relies on such parts being DaxStmtPartVar.
            if (!part.isForAssignment()) {
                continue;
            }

            DaxStmt.DaxStmtPartVar pv = (DaxStmt.DaxStmtPartVar) part;

            int col_idx = pv.getColumnIndex();
            Object value = null;

            try {
                // JDBC column indexes start at 1.
                value = rs.getObject(col_idx);
            } catch (SQLException e) {
                throw new CatRuntimeException("failed to get value for column "
                        + col_idx, e);
            }

            DaxBeanUtil.setProperty(bean, pv.getBeanStr(), value,
                    pv.getJavaFieldsForSqlObj());
        }

        return bean;
    }

    void gatherCallableStmtResults(Object bean, CallableStatement stmt,
            DaxResultSetHandler rsh) {
        Iterator itr = fDaxStmt.getPartIterator();
        while (itr.hasNext()) {
            DaxStmt.DaxStmtPart p = (DaxStmt.DaxStmtPart) itr.next();
            p.fillBeanByCallableStmtPart(fLog, stmt, bean, rsh);
        }
    }

    /**
     * Returns the index of the first row to be retrieved from result set. Index is
     * counted from 1.
     */
    long getPaginationStartIndex() {
        if (fPagination == null) {
            return 0;
        }
        // Example: offset 0 gives a start index of 1.
        return fPagination.getOffset() + 1;
    }

    /**
     * Returns the index of the last row to be retrieved from result set. Index is
     * counted from 1.
     */
    long getPaginationEndIndex() {
        if (fPagination == null) {
            return 0;
        }
        return fPagination.getPageSize() + fPagination.getOffset();
    }

    /**
     * Substitutes marker symbols "?" in the SQL statement with real values taken
     * from internal parameter object(i.e. bean). PreparedStatement substitution
     * procedure is used to do the job.
     */
    void populate(PreparedStatement pstmt, Object bean, boolean enable_trace) {
        // Parts are visited in statement order; each part binds its own markers.
        Iterator itr = fDaxStmt.getPartIterator();
        while (itr.hasNext()) {
            DaxStmt.DaxStmtPart p = (DaxStmt.DaxStmtPart) itr.next();
            p.populate(fLog, pstmt, bean, enable_trace);
        }
    }

    /**
     * After close, the next get*Stmt call creates a new statement.
     */
    void close() throws SQLException {
        if (fSqlStmt != null) {
            fSqlStmt.close();
            fSqlStmt = null;
        }
    }

    /**
     * Returns a DAX counterpart of a parsed statement.
     */
    public DaxStmt getStmt() {
        return fDaxStmt;
    }

    /**
     * Returns a parsed statement. Parsed statement is a statement free of any
     * service markers and with resolved structure according to the internal
     * parameter bean.
     */
    public String getParsedStmtStr() {
        return fDaxStmt.getStmtStr();
    }

    /**
     * Returns a parsed statement.
     */
    public String toString() {
        return getParsedStmtStr();
    }

    /**
     * Sets a number of rows to be pre fetched when iterating over a result set.
     * Default configuration uses 30 rows.
     */
    public void setFetchSize(int size) {
        // The new size applies at once to a cached statement and to any prepared statement created
        // later.
        fFetchSize = size;

        if (fSqlStmt != null) {
            try {
                fSqlStmt.setFetchSize(fFetchSize);
            } catch (SQLException ex) {
                fLog.error("Can't set fetch size!", ex);
                throw new CatRuntimeException("Can't set fetch size!", ex);
            }
        }
    }

    public int getFetchSize() {
        return fFetchSize;
    }

    /**
     * The total is recorded only when pagination was supplied.
     */
    private void setTotalCount(long cnt) {
        if (fPagination != null) {
            fPagination.setTotal(cnt);
        }
    }

    private org.apache.log4j.Category fLog;

    private Statement fSqlStmt = null;

    private DaxStmt fDaxStmt;

    private Object fParameter;

    private SortInfo fSortInfo;

    private Pagination fPagination;

    private int fFetchSize;
}

package com.hp.psg.common.db.dax;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.web.util.pagination.Pagination;
import com.hp.psg.common.web.util.sort.SortInfo;

import java.io.InputStream;
import java.util.HashMap;

/**
 * This class serves as a central point for getting access to data centric
 * operations. It enables DaxDB objects construction that are necessary to run
 * SQL queries.
 */
public class DaxMgr {
    private DaxMgr() {
    }

    private DaxMgr(org.apache.log4j.Category log, InputStream is) {
        init(log, is);
    }

    /**
     * Returns the default instance of DaxMgr, configuring it first if needed.
     */
    public static DaxMgr getInstance() {
        // The static initializer has normally set sInst already, so configuration here runs only
        // if that first attempt left it null.
        if (sInst != null) {
            return sInst;
        }

        configDaxMgr(null, null);

        return sInst;
    }

    /**
     * Returns the DaxMgr instance configured from the supplied configuration
     * file, creating it on first use.
     */
    public static DaxMgr getInstance(String cfg_path) {
        // The static block empties this map after the default setup. The first request for any
        // path, including the default one, therefore builds a fresh instance. The default
        // instance stays as it was.
        DaxMgr daxMgr = (DaxMgr) sInstMap.get(cfg_path);
        if (daxMgr != null) {
            return daxMgr;
        }

        DaxMgr dflt = sInst;
        daxMgr = configDaxMgr(null, cfg_path);
        sInst = dflt;
        return daxMgr;
    }

    /**
     * Allows a user to reconfigure the one instance of DaxMgr in the system. If
     * arguments are ommitted they will be taken from the environment.
     */
    public static DaxMgr configDaxMgr(org.apache.log4j.Category log,
            String cfg_path) {
        DaxMgr mm = null;
        // reset is always true, so neither early return below fires. Every call builds a new
        // DaxMgr, stores it under its path and replaces the default instance.
        boolean reset = true;

        try {
            if (log == null) {
                log = CTX.getCTX().getLog("dax");
            }

            // The path comes from the CTX config. If that is unset or fails, it falls back to
            // comcat-dax-config.xml resolved by CTX.
            if (cfg_path == null) {
                String daxConfigFile = null;
                try {
                    daxConfigFile = CTX.getCTX().getConfig().getDaxConfigFileName();
                } catch (Exception e) {
                    log.error("Exception while fetching dax config file name. " + e.getMessage());
                }

                if (null == daxConfigFile) {
                    cfg_path = CTX.getCTX().getConfigFile("comcat-dax-config.xml");
                } else {
                    cfg_path = daxConfigFile;
                }
                System.out.println("dax config path is " + cfg_path);
            }

            if (!reset && sInst != null) {
                return sInst;
            }

            // check again once synchronized
            synchronized (cfg_path.intern()) {
                if (!reset && sInst != null) {
                    return sInst;
                }

                mm = new DaxMgr(log, CTX.getCTX().getConfigStream(cfg_path));

                System.out.println("cfg_path--------->>>>>>>>>>>>>>>>>>>"
                        + cfg_path);
                System.out.println("mm--------->>>>>>>>>>>>>>>>>>>" + mm);
                System.out.println("HM-------->>>>>>>>>>>>>>>>>>>" + sInstMap);

                sInstMap.put(cfg_path, mm);

                // at the end assign mm to the static;
                sInst = mm;
            }
        } catch (Exception e) {
            // Any failure, including a missing config stream, ends up here. The method then
            // returns null, and sInst and the map keep their earlier values.
            e.printStackTrace();
        }

        return mm;
    }

    /**
     * Returns the connection pool used by this DaxMgr instance.
     */
    DaxConnectionPool getConnectionPool() {
        return fConfig.getConnectionPool();
    }

    /**
     * Returns a new DaxDB for the default data source. DaxDB is used to issue
     * all data related queries.
     */
    public DaxDB getDaxDB() {
        // Each call returns a new DaxDB; a null id selects the default data source.
        return new DaxDB(this, fLog, null);
    }

    /**
     * Returns a new DaxDB constructed for a data source with the specified id.
     */
    public DaxDB getDaxDB(String db_id) {
        return new DaxDB(this, fLog, db_id);
    }

    /**
     * Constructs a new single SQL statement object.
     */
    public DaxStmt makeStmt(String stmt_s) {
        return new DaxStmt(null, stmt_s);
    }

    /**
     * Returns a DaxStmtGroup with a unique id from a configured pool.
     * 
     * @see #makeStmt(String)
     */
    public DaxStmtGroup getStmtGroup(String id) {
        return fConfig.getStmtGroup(id);
    }

    /**
     * Returns a reference to the internal DaxConfig object.
     */
    public DaxConfig getDaxConfig() {
        return fConfig;
    }

    /**
     * Constructs a new DaxParsedStmt that can be used with DaxDB and related
     * classes to extract a bean representation of a data record. The SQL statement
     * used is taken by its id from the repositoy that is configured at a
     * configuration file. User may short-circuit this method through
     * makeStmt(String), constructing a DaxStmt that will be further parsed at
     * makeParsedStmt(DaxStmt, Object, SortInfo, Pagination).
     * 
     * @param parameter
     *            bean that stores individual values to substitute marks ("?") at
     *            the statement
     * @param si
     *            sort parameters
     * @param pagination
     *            pagination specifiction
     * @see #makeParsedStmt(DaxStmt, Object, SortInfo, Pagination)
     */
    public DaxParsedStmt makeParsedStmt(String group_id, String stmt_id,
            Object parameter, SortInfo si, Pagination pagination) {
        // A missing group or statement fails fast with an IllegalArgumentException that names the
        // id.
        DaxStmtGroup group = getStmtGroup(group_id);
        if (group == null) {
            throw new IllegalArgumentException("no such stmt group found: "
                    + group_id);
        }
        DaxStmt stmt = group.getStmt(stmt_id);
        if (stmt == null) {
            throw new IllegalArgumentException("no such stmt found: " + group_id
                    + "/" + stmt_id);
        }

        return makeParsedStmt(stmt, parameter, si, pagination);
    }

    /**
     * Constructs a new parsed SQL statement object. User may skip this method by
     * using DaxStmt functionality. Direct use of DaxStmt gives a maximum controll
     * to user over the query construction.
     * 
     * @param stmt
     *            A DaxStmt that was constructed by user
     * @param parameter
     *            bean that stores individual values to substitute marks ("?") at
     *            the statement
     * @param sort_info
     *            sort parameters
     * @param pagination
     *            pagination specifiction
     * @see #makeStmt(String)
     * @see #makeParsedStmt(String, String, Object, SortInfo, Pagination)
     */
    public DaxParsedStmt makeParsedStmt(DaxStmt stmt, Object parameter,
            SortInfo sort_info, Pagination pagination) {
        return new DaxParsedStmt(fLog, stmt, parameter, sort_info, pagination);
    }

    private void init(org.apache.log4j.Category log, InputStream is) {
        fLog = log;
        // log must be non-null here; configDaxMgr fills it from CTX when the caller passes null.
        fLog.info("initializing DaxMgr from input stream" + is + " ...");

        fConfig = new DaxConfig(fLog, is);
    }

    /** make beanutils noise suppressed */
    private static void logHack() {
        org.apache.log4j.Category logx = org.apache.log4j.Category
                .getInstance(org.apache.commons.beanutils.BeanUtils.class);
        logx.setPriority(org.apache.log4j.Priority.INFO);
        logx = org.apache.log4j.Category
                .getInstance(org.apache.commons.beanutils.ConvertUtils.class);
        logx.setPriority(org.apache.log4j.Priority.INFO);
    }

    private org.apache.log4j.Category fLog = null;
    private DaxConfig fConfig;

    private static DaxMgr sInst;
    private static HashMap sInstMap = new HashMap();

    /**
     * the instance map is replaced with an empty one after the initial default
     * configuration
     */
    static {
        configDaxMgr(null, null);
        sInstMap = new HashMap();

    }
}

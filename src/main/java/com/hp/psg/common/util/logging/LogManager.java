/*
 * Routes application log messages to a fixed set of log4j loggers and builds the pipe-separated
 * lines they carry. Class initialization creates the single instance. Its constructor configures
 * log4j from log4j.properties in the config directory, or a console default, and then reads
 * serverinfo.properties into a server-info prefix held in static state. Static methods write to
 * PROCESSLOG, PERFLOG or the replication loggers and copy warn, error and fatal lines to the
 * matching error logger. Their text comes from a LoggerInfo passed in, from one stored per thread
 * by setLogThreadLocal, or from getMessage. Instance methods look up per-module loggers registered
 * through getInstance(String) and fall back to PROCESSLOG, and LoggerInfo.getMessage calls back
 * into appendServerInfo so its lines share the same prefix.
 */
package com.hp.psg.common.util.logging;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.util.CommonConfig;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LogManager
{

    /**
     * Keys read from serverinfo.properties by the loadServerInfo methods.
     */
    private static final String OUR_SERVER_ID = "SERVER_ID";

    private final static String OUR_CLUSTER_ID = "CLUSTER_ID";

    private static final String OUR_DOMAIN = "DOMAIN";

    /**
     * Field prefixes that getMessage writes when no LoggerInfo formats the line.
     */
    private static final String OUR_METHOD_NAME_EQUALS = "MethodName=";

    private static final String OUR_MESSAGE_EQUALS = "Message=";

    private static final String OUR_LOG4J_PROPERTIES = "log4j.properties";

    private static final String OUR_SERVERINFO_PROPERTIES = "serverinfo.properties";

    /**
     * Runs during class initialization, before the logger fields below are assigned. getInstance
     * finds ourLogManager still null and calls the constructor, which configures log4j and fills
     * the server-info statics; the loggers are fetched afterwards from the configured hierarchy.
     */
    private static LogManager ourLogManager = LogManager.getInstance();

    /**
     * Logger here is log4j's, through the single-type import, not this package's Logger class.
     * Appenders and levels for these names come from log4j.properties, and a name not listed there
     * inherits the root logger's.
     */
    private static Logger ourProcessLogger = Logger.getLogger("PROCESSLOG");

    private static Logger ourPerfLogger = Logger.getLogger("PERFLOG");

    private static Logger ourErrorLogger = Logger.getLogger("ERRORLOG");

    private static Logger ourDataChangeProcessLogger = Logger.getLogger("DATACHANGEPROCESSLOG");

    private static Logger ourPropagationProcessLogger = Logger.getLogger("PROPAGATIONPROCESSLOG");

    private static Logger ourReplicationProcessLogger = Logger.getLogger("REPLICATIONPROCESSLOG");

    private static Logger ourReplicationErrorLogger = Logger.getLogger("REPLICATIONERRORLOG");

    private static Logger ourReplicationPerformanceLogger = Logger.getLogger("REPLICATIONPERFLOG");

    /**
     * Holds the LoggerInfo that setLogThreadLocal stores for each thread; the logThread methods
     * read it.
     */
    private static ThreadLocal ourThreadLocal = new ThreadLocal();

    /**
     * The logger most recently added by createInstance.
     */
    private Logger ourAppLogger = null;

    /**
     * Per-module log4j loggers registered through getInstance(String); lookups match their names
     * ignoring case.
     */
    private List ourAppLoggers = new ArrayList();

    /**
     * These statics carry no initializers, so the values the constructor sets while ourLogManager
     * is being initialized are not overwritten when static initialization reaches these
     * declarations; adding "= null" would erase them.
     */
    private static String ourServerInfo;

    private static String ourServerId;

    private static String ourClusterId;

    private static String ourDomain;

    private LogManager()
    {
        // log4j is configured before the server info is read, so the console messages from loading
        // go out after logging is set up.
        initialize();
        loadServerInfo();
    }

    /**
     * getConfigFileName is called here outside any try, so an exception it throws escapes the
     * constructor; because that runs during static initialization, the class then fails to
     * initialize.
     */
    private static void initialize()
    {
        File logConfFile = new File(getConfigFileName(OUR_LOG4J_PROPERTIES));
        System.out.println("Trying to load " + OUR_LOG4J_PROPERTIES + " " + getConfigFileName(OUR_LOG4J_PROPERTIES) + "\n" + "::: Absolute path is " + logConfFile.getAbsolutePath());
        // Clearing the existing configuration first keeps a repeated call from adding appenders on
        // top of the previous ones.
        BasicConfigurator.resetConfiguration();
        if (logConfFile.exists())
        {
            PropertyConfigurator.configure(logConfFile.getAbsolutePath());
        }
        else
        {
            System.out.println("Unable to load " + OUR_LOG4J_PROPERTIES + ", please check whether file exists or not." + " Using BasicConfigurator ...");
            // Falls back to a console appender on the root logger when the file is absent.
            BasicConfigurator.configure();
        }
    }

    public static LogManager getInstance()
    {
        // Only true for the call made during class initialization; later callers get that same
        // instance.
        if (ourLogManager == null)
        {
            ourLogManager = new LogManager();
        }
        return ourLogManager;
    }

    /**
     * Returns a plain log4j logger for the class and touches neither the singleton nor the module
     * list.
     */
    public static Logger getInstance(Class clazz)
    {
        return Logger.getLogger(clazz);
    }

    /**
     * Registers module as a named logger, once per name ignoring case, and returns the shared
     * instance; both branches end in createInstance.
     */
    public static LogManager getInstance(String module)
    {
        if (ourLogManager == null)
        {
            ourLogManager = new LogManager();
            ourLogManager.createInstance(module);
        }
        else
        {
            ourLogManager.createInstance(module);
        }
        return ourLogManager;
    }

    private void createInstance(String module)
    {
        boolean appLoggerExists = false;

        // The do-while(false) gives the labelled break a block to leave from inside the iterator
        // loop, which ends the search at the first case-insensitive match.
        searchLoop: do
        {
            if (!ourAppLoggers.isEmpty())
            {
                for (Iterator iterator = ourAppLoggers.iterator(); iterator.hasNext();)
                {
                    Logger appLogger = (Logger) iterator.next();
                    if (appLogger.getName().equalsIgnoreCase(module))
                    {
                        appLoggerExists = true;
                        break searchLoop;
                    }
                }
            }

        } while (false);

        // Example: once "Sync" is registered, a call with "SYNC" finds it and adds nothing, so
        // both names resolve to the logger named "Sync".
        if (!appLoggerExists)
        {
            ourAppLogger = Logger.getLogger(module);
            ourAppLoggers.add(ourAppLogger);
        }
    }

    /**
     * Searches the registered module loggers one by one, comparing names ignoring case; a module
     * that is not registered goes to PROCESSLOG.
     */
    public Logger getAppLogger(String module)
    {
        Logger appLogger = null;
        boolean appLoggerExists = false;

        for (Iterator iterator = ourAppLoggers.iterator(); iterator.hasNext();)
        {
            appLogger = (Logger) iterator.next();
            if (appLogger.getName().equalsIgnoreCase(module))
            {
                appLoggerExists = true;
                break;
            }
        }

        // The flag is needed because appLogger still holds the last logger visited when the loop
        // ends without a match.
        if (!appLoggerExists)
        {
            appLogger = ourProcessLogger;
        }

        return appLogger;
    }

    public void info(AppLoggerBean bean, String message)
    {
        // The bean supplies both the module used for the lookup and the formatted text; info lines
        // go only to that module's logger.
        getAppLogger(bean.getModule()).info(bean.getMessage(message));
    }

    public void debug(AppLoggerBean bean, String message)
    {
        getAppLogger(bean.getModule()).debug(bean.getMessage(message));
    }

    public void warn(AppLoggerBean bean, String message, Throwable t)
    {
        getAppLogger(bean.getModule()).warn(bean.getMessage(message), t);
        ourErrorLogger.warn(bean.getMessage(message));
    }

    public void warn(AppLoggerBean bean, String message)
    {
        // warn, error and fatal also copy the line to ERRORLOG, so that log collects problems from
        // every module.
        getAppLogger(bean.getModule()).warn(bean.getMessage(message));
        ourErrorLogger.warn(bean.getMessage(message));
    }

    public void error(AppLoggerBean bean, String message, Throwable t)
    {
        getAppLogger(bean.getModule()).error(bean.getMessage(message), t);
        ourErrorLogger.error(bean.getMessage(message), t);
    }

    public void error(AppLoggerBean bean, String message)
    {
        getAppLogger(bean.getModule()).error(bean.getMessage(message));
        ourErrorLogger.error(bean.getMessage(message));
    }

    public void fatal(AppLoggerBean bean, String message, Throwable t)
    {
        getAppLogger(bean.getModule()).fatal(bean.getMessage(message), t);
        ourErrorLogger.fatal(bean.getMessage(message), t);
    }

    public void fatal(AppLoggerBean bean, String message)
    {
        getAppLogger(bean.getModule()).fatal(bean.getMessage(message));
        ourErrorLogger.fatal(bean.getMessage(message));
    }

    public void perf(AppLoggerBean bean, String message)
    {
        // Written at info level to the module logger, the same path info takes.
        getAppLogger(bean.getModule()).info(bean.getMessage(message));
    }

    public static void info(LoggerInfo logInfo, String methodName, String message)
    {
        // The caller's LoggerInfo formats the line, which goes to PROCESSLOG.
        ourProcessLogger.info(logInfo.getMessage(methodName, message));
    }

    public static void debug(LoggerInfo logInfo, String methodName, String message)
    {
        ourProcessLogger.debug(logInfo.getMessage(methodName, message));
    }

    public static void warn(LoggerInfo logInfo, String methodName, String message, Throwable t)
    {
        // Built once so that PROCESSLOG and ERRORLOG receive identical text.
        String myMessage = logInfo.getMessage(methodName, message);
        ourProcessLogger.warn(myMessage, t);
        ourErrorLogger.warn(myMessage, t);
    }

    public static void warn(LoggerInfo logInfo, String methodName, String message)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourProcessLogger.warn(myMessage);
        ourErrorLogger.warn(myMessage);
    }

    public static void warn(String message)
    {
        // Without a LoggerInfo the line is the server-info prefix plus the raw message, with no
        // MethodName field.
        String myMessage = getMessage(null, message, true);
        ourProcessLogger.warn(myMessage);
        ourErrorLogger.warn(myMessage);
    }

    public static void warn(String message, Throwable t)
    {
        String myMessage = getMessage(null, message, true);
        ourProcessLogger.warn(myMessage, t);
        ourErrorLogger.warn(myMessage, t);
    }

    public static void error(LoggerInfo logInfo, String methodName, String message, Throwable t)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourProcessLogger.error(myMessage, t);
        ourErrorLogger.error(myMessage, t);
    }

    public static void error(LoggerInfo logInfo, String methodName, String message)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourProcessLogger.error(myMessage);
        ourErrorLogger.error(myMessage);
    }

    public static void error(String message)
    {
        String myMessage = getMessage(null, message, true);
        ourProcessLogger.error(myMessage);
        ourErrorLogger.error(myMessage);
    }

    public static void error(String message, Throwable t)
    {
        String myMessage = getMessage(null, message, true);
        ourProcessLogger.error(myMessage, t);
        ourErrorLogger.error(myMessage, t);
    }

    public static void fatal(LoggerInfo logInfo, String methodName, String message, Throwable t)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourProcessLogger.fatal(myMessage, t);
        ourErrorLogger.fatal(myMessage, t);
    }

    public static void fatal(LoggerInfo logInfo, String methodName, String message)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourProcessLogger.fatal(myMessage);
        ourErrorLogger.fatal(myMessage);
    }

    public static void fatal(String message)
    {
        String myMessage = getMessage(null, message, true);
        ourProcessLogger.fatal(myMessage);
        ourErrorLogger.fatal(myMessage);
    }

    public static void fatal(String message, Throwable t)
    {
        String myMessage = getMessage(null, message, true);
        ourProcessLogger.fatal(myMessage, t);
        ourErrorLogger.fatal(myMessage, t);
    }

    public static void perfInfo(LoggerInfo logInfo, String methodName, String message)
    {
        // Performance lines go at info level to PERFLOG.
        ourPerfLogger.info(logInfo.getMessage(methodName, message));
    }

    public static void setLogThreadLocal(LoggerInfo loggerInfo)
    {
        // The value stays attached to the calling thread until it is set again, and nothing here
        // removes it, so on a reused thread a later logThread call still sees it.
        ourThreadLocal.set(loggerInfo);
    }

    private static String generateMsgFromThreadLocal(String methodName, String message)
    {
        // Uses the thread's LoggerInfo when present and otherwise falls back to getMessage with
        // MethodName and Message fields; an exception from the lookup is treated as no LoggerInfo.
        LoggerInfo logInfo = null;
        try
        {
            logInfo = (LoggerInfo) ourThreadLocal.get();
        }
        catch (Exception e)
        {
        }
        if (logInfo == null)
        {
            return getMessage(methodName, message, false);
        }
        return logInfo.getMessage(methodName, message);
    }

    public static void logThreadInfo(String methodName, String message)
    {
        // The logThread methods mirror the LoggerInfo variants but take the LoggerInfo from the
        // current thread.
        ourProcessLogger.info(generateMsgFromThreadLocal(methodName, message));
    }

    public static void logThreadDebug(String methodName, String message)
    {
        ourProcessLogger.debug(generateMsgFromThreadLocal(methodName, message));
    }

    public static void logThreadWarn(String methodName, String message, Throwable t)
    {
        String myMessage = generateMsgFromThreadLocal(methodName, message);
        ourProcessLogger.warn(myMessage, t);
        ourErrorLogger.warn(myMessage, t);
    }

    public static void logThreadWarn(String methodName, String message)
    {
        String myMessage = generateMsgFromThreadLocal(methodName, message);
        ourProcessLogger.warn(myMessage);
        ourErrorLogger.warn(myMessage);
    }

    public static void logThreadError(String methodName, String message, Throwable t)
    {
        String myMessage = generateMsgFromThreadLocal(methodName, message);
        ourProcessLogger.error(myMessage, t);
        ourErrorLogger.error(myMessage, t);
    }

    public static void logThreadError(String methodName, String message)
    {
        String myMessage = generateMsgFromThreadLocal(methodName, message);
        ourProcessLogger.error(myMessage);
        ourErrorLogger.error(myMessage);
    }

    public static void logThreadFatal(String methodName, String message, Throwable t)
    {
        String myMessage = generateMsgFromThreadLocal(methodName, message);
        ourProcessLogger.fatal(myMessage, t);
        ourErrorLogger.fatal(myMessage, t);
    }

    public static void logThreadFatal(String methodName, String message)
    {
        String myMessage = generateMsgFromThreadLocal(methodName, message);
        ourProcessLogger.fatal(myMessage);
        ourErrorLogger.fatal(myMessage);
    }

    public static void logThreadPerfInfo(String methodName, String message)
    {
        ourPerfLogger.info(generateMsgFromThreadLocal(methodName, message));
    }

    /**
     * Builds a pipe-separated log line. When isError is set, only the server
     * info and the raw message are written.
     */
    public static String getMessage(String methodName, String message, boolean isError)
    {
        StringBuffer sb = new StringBuffer();
        boolean isDataExist = false;
        isDataExist = appendServerInfo(sb, isDataExist);
        if (isError)
        {
            append(sb, null, message, isDataExist);
            return sb.toString();
        }
        // Example: with server info "ServerId=host1|ClusterId=c1", method "run" and message
        // "done", the result is "ServerId=host1|ClusterId=c1|MethodName=run|Message=done", and
        // with isError it is "ServerId=host1|ClusterId=c1|done". Null or empty parts are dropped,
        // so empty server info and a null method give "Message=done".
        isDataExist = append(sb, OUR_METHOD_NAME_EQUALS, methodName, isDataExist);
        append(sb, OUR_MESSAGE_EQUALS, message, isDataExist);
        return sb.toString();
    }

    /**
     * Public because LoggerInfo.getMessage starts its lines with it. When server info is null or
     * empty it appends nothing and returns the flag unchanged; otherwise it adds a leading pipe if
     * data already exists and returns true.
     */
    public static boolean appendServerInfo(StringBuffer sb, boolean isDataExist)
    {
        if (ourServerInfo != null && !ourServerInfo.equals(""))
        {
            if (isDataExist)
                sb.append("|");
            sb.append(getServerInfo());
            isDataExist = true;
            return isDataExist;
        }
        return isDataExist;
    }

    private static boolean append(StringBuffer sb, String element, String value, boolean isDataExist)
    {
        // Null or empty values are skipped and the caller's flag is returned, so the next field
        // knows whether it needs a separator; a null element writes the value with no prefix.
        if (value != null && !value.equals(""))
        {
            if (isDataExist)
                sb.append("|");
            if (element != null)
            {
                sb.append(element + value);
            }
            else
            {
                sb.append(value);
            }
            isDataExist = true;
            return isDataExist;
        }
        // As isDataExist is declared to same as parameter, no need to set it
        // again.
        return isDataExist;
    }

    /**
     * Reads serverinfo.properties and rebuilds the server-info prefix. A failure such as a missing
     * file is swallowed before setServerInfo runs, so the prefix keeps its previous value, which
     * is null at startup and adds nothing to lines.
     */
    public static void loadServerInfo()
    {
        Properties props = new Properties();
        try
        {
            System.out.println("Trying to load " + OUR_SERVERINFO_PROPERTIES + " " + getConfigFileName(OUR_SERVERINFO_PROPERTIES));

            props.load(new FileInputStream(new File(getConfigFileName(OUR_SERVERINFO_PROPERTIES))));
            ourServerId = (String) props.get(OUR_SERVER_ID);
            try
            {
                InetAddress addr = InetAddress.getLocalHost();
                // The SERVER_ID property is replaced by the local host name whenever that
                // resolves; the file value stays only when the lookup throws UnknownHostException.
                ourServerId = addr.getHostName();
            }
            catch (UnknownHostException e)
            {
            }

            // A cluster id that is already set, for example by loadServerInfo(String), is kept;
            // the file's CLUSTER_ID applies only when none is set.
            if (ourClusterId == null || "".equals(ourClusterId))
            {
                ourClusterId = (String) props.get(OUR_CLUSTER_ID);
            }
            // The domain is re-read on every load and becomes null if the key is absent.
            ourDomain = (String) props.get(OUR_DOMAIN);
            setServerInfo();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Works like loadServerInfo() except that the given cluster id replaces the current one, even
     * when it is null or empty; in that case ClusterId is left out of the prefix.
     */
    public static void loadServerInfo(String clusterId)
    {
        Properties props = new Properties();
        try
        {
            System.out.println("Trying to load " + OUR_SERVERINFO_PROPERTIES + " " + getConfigFileName(OUR_SERVERINFO_PROPERTIES));

            props.load(new FileInputStream(new File(getConfigFileName(OUR_SERVERINFO_PROPERTIES))));
            ourServerId = (String) props.get(OUR_SERVER_ID);
            try
            {
                InetAddress addr = InetAddress.getLocalHost();
                ourServerId = addr.getHostName();
            }
            catch (UnknownHostException e)
            {
            }

            ourClusterId = clusterId;
            ourDomain = (String) props.get(OUR_DOMAIN);
            setServerInfo();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Joins the non-empty parts as "ServerId=..|ClusterId=..|domain=..". Example: server id
     * "host1", no cluster and domain "d1" give "ServerId=host1|domain=d1". With all three missing
     * the prefix is "", which appendServerInfo treats as absent.
     */
    private static void setServerInfo()
    {
        StringBuffer sb = new StringBuffer();
        boolean infoExist = false;

        if (ourServerId != null && !ourServerId.equals(""))
        {
            sb = sb.append("ServerId=" + ourServerId);
            infoExist = true;
        }

        if (ourClusterId != null && !ourClusterId.equals(""))
        {
            if (infoExist)
            {
                sb = sb.append("|");
            }
            sb = sb.append("ClusterId=" + ourClusterId);
            infoExist = true;
        }

        if (ourDomain != null && !ourDomain.equals(""))
        {
            if (infoExist)
            {
                sb = sb.append("|");
            }
            sb = sb.append("domain=" + ourDomain);
        }

        ourServerInfo = sb.toString();

    }

    public static String getServerInfo()
    {
        return ourServerInfo;
    }

    /**
     * Resolves a file name against the directory from the context's CommonConfig. For a config dir
     * "/opt/conf" on Unix, "log4j.properties" becomes "/opt/conf/log4j.properties".
     */
    private static String getConfigFileName(String propertyFileName)
    {
        CTX ctx = CTX.getCTX();
        CommonConfig config = ctx.getConfig();
        String dir = config.getConfigDir();
        return dir + File.separator + propertyFileName;
    }

    // replication logger methods.

    public static void repInfo(LoggerInfo logInfo, String methodName, String message)
    {
        // Replication variants write to REPLICATIONPROCESSLOG and copy warn, error and fatal lines
        // to REPLICATIONERRORLOG, formatting text the same way as the process-log methods.
        ourReplicationProcessLogger.info(logInfo.getMessage(methodName, message));
    }

    public static void repDebug(LoggerInfo logInfo, String methodName, String message)
    {
        ourReplicationProcessLogger.debug(logInfo.getMessage(methodName, message));
    }

    public static void repWarn(LoggerInfo logInfo, String methodName, String message, Throwable t)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourReplicationProcessLogger.warn(myMessage, t);
        ourReplicationErrorLogger.warn(myMessage, t);
    }

    public static void repWarn(LoggerInfo logInfo, String methodName, String message)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourReplicationProcessLogger.warn(myMessage);
        ourReplicationErrorLogger.warn(myMessage);
    }

    public static void repWarn(String message)
    {
        String myMessage = getMessage(null, message, true);
        ourReplicationProcessLogger.warn(myMessage);
        ourReplicationErrorLogger.warn(myMessage);
    }

    public static void repWarn(String message, Throwable t)
    {
        String myMessage = getMessage(null, message, true);
        ourReplicationProcessLogger.warn(myMessage, t);
        ourReplicationErrorLogger.warn(myMessage, t);
    }

    public static void repError(LoggerInfo logInfo, String methodName, String message, Throwable t)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourReplicationProcessLogger.error(myMessage, t);
        ourReplicationErrorLogger.error(myMessage, t);
    }

    public static void repError(LoggerInfo logInfo, String methodName, String message)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourReplicationProcessLogger.error(myMessage);
        ourReplicationErrorLogger.error(myMessage);
    }

    public static void repError(String message)
    {
        String myMessage = getMessage(null, message, true);
        ourReplicationProcessLogger.error(myMessage);
        ourReplicationErrorLogger.error(myMessage);
    }

    public static void repError(String message, Throwable t)
    {
        String myMessage = getMessage(null, message, true);
        ourReplicationProcessLogger.error(myMessage, t);
        ourReplicationErrorLogger.error(myMessage, t);
    }

    public static void repFatal(LoggerInfo logInfo, String methodName, String message, Throwable t)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourReplicationProcessLogger.fatal(myMessage, t);
        ourReplicationErrorLogger.fatal(myMessage, t);
    }

    public static void repFatal(LoggerInfo logInfo, String methodName, String message)
    {
        String myMessage = logInfo.getMessage(methodName, message);
        ourReplicationProcessLogger.fatal(myMessage);
        ourReplicationErrorLogger.fatal(myMessage);
    }

    public static void repFatal(String message)
    {
        String myMessage = getMessage(null, message, true);
        ourReplicationProcessLogger.fatal(myMessage);
        ourReplicationErrorLogger.fatal(myMessage);
    }

    public static void repFatal(String message, Throwable t)
    {
        String myMessage = getMessage(null, message, true);
        ourReplicationProcessLogger.fatal(myMessage, t);
        ourReplicationErrorLogger.fatal(myMessage, t);
    }

    public static void repPerfInfo(LoggerInfo logInfo, String methodName, String message)
    {
        // Replication performance lines go at info level to REPLICATIONPERFLOG.
        ourReplicationPerformanceLogger.info(logInfo.getMessage(methodName, message));
    }
}

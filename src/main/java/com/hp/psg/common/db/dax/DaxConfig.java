/*
 * Reads an XML data-access configuration from a stream, starting at the root element
 * comcat-dax-config, and then reads every stream returned by CTX's dax file list. Statement groups
 * from all of these streams go into one map keyed by trimmed group id. Only the main stream may
 * contain connection-pool and options elements, and every sub stream may contain only stmt-group
 * elements. Once the main root is parsed, the connection pool class is loaded by reflection and
 * given the collected database properties, and the batch size and timer options are set.
 */
package com.hp.psg.common.db.dax;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.util.ConfigBase;
import com.hp.psg.common.util.StrUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;
import org.dom4j.Element;
import org.dom4j.Node;

public class DaxConfig {
	private Category fLog;
	private Map fStmtGroupMap;
	private String fConfigFn;
	private ConfigBase fConfig;
	private DaxConnectionPool fConnectionPool;
	private int fBatchSize;
	private int fEnableRetrivalLog;
	private boolean fTimerOn;
	private HashMap fDbProperties;

	public static List daxFiles;

	private InputStream inputStream;

	private static final String sXpRootName = "comcat-dax-config";

	private static final String sAttrID = "id";

	private static final String sTagStmtGroup = "stmt-group";

	private static final String sTagOptions = "options";

	private static final String sTagStmt = "stmt";

	private static final String sTagTimer = "timer";
	
	private static final String sTagEnableRetrivalLog = "enable-retrieval-log";

	private static final String sPoolTag = "connection-pool";

	private static final String sTagDefaultBatchSize = "default-batch-size";

	private static final String sPoolClassNameTag = "class-name";

	private static final String sConnectionURL = "connectionURL";

	private static final String sConnectionFactory = "factory";

	/**
	 * Gets fn through CTX's config stream lookup and passes the stream to the stream constructor.
	 */
	public DaxConfig(Category log, String fn) throws FileNotFoundException {
		this(log, CTX.getCTX().getConfigStream(fn));
	}

	public DaxConfig(Category log, InputStream is) {
		// init must run first because loadConfig reads inputStream and parseConfig fills
		// fStmtGroupMap.
		init(log, is);
		loadConfig();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public DaxStmtGroup getStmtGroup(String id) {
		// Returns null for an unknown id. Stored ids are trimmed, so a lookup with " g1" does not
		// find group "g1".
		return (DaxStmtGroup) fStmtGroupMap.get(id);
	}

	private void loadConfig() {
		fConfig = new ConfigBase(inputStream);
		// The main stream is parsed with is_master true, so the connection pool and options are
		// set here.
		Element root = (Element) fConfig.getNode(sXpRootName);
		// the first time is the main dax config file,
		// while the rest are subconfig files
		parseConfig(root, true);

		// now load subconfig files if they are specified
		List<InputStream> list = CTX.getCTX().getDaxFiles();
		// Sub streams are parsed after the main one, so a group id that repeats an existing one
		// throws "duplicated group" instead of replacing it.
		for (InputStream is : list) {
			// load the sub-config file
			ConfigBase cfg = new ConfigBase(is);
			try {
				// ConfigBase has already read the stream by this point, so it can be closed before
				// its nodes are used.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (cfg == null)
				return;
			root = (Element) cfg.getNode(sXpRootName);
			parseConfig(root, false);
		}
	}

	/**
	 * When is_master is false, any child of the root other than stmt-group throws at once.
	 */
	private void parseConfig(Element root, boolean is_master) {
		Element pool_e = null;
		Element opts_e = null;

		int size = root.nodeCount();

		for (int i = 0; i < size; i++) {
			Node n = root.node(i);

			// Text and comment nodes between the elements are skipped.
			if (!(n instanceof Element))
				continue;

			Element e = (Element) n;
			String e_n = e.getName();

			if (!is_master && !e_n.equals(sTagStmtGroup))
				throw new RuntimeException("tag " + e_n + " is not allowed in sub-config file");

			if (e_n.equals(sTagStmtGroup)) {
				String gid = e.attributeValue(sAttrID);
				if (StrUtil.isEmpty(gid))
					throw new RuntimeException("attribute id cannot be empty for tag " + sTagStmtGroup);
				gid = gid.trim();

				if (fStmtGroupMap.containsKey(gid))
					throw new RuntimeException("duplicated group: " + gid);

				fLog.info("reading group " + gid);
				DaxStmtGroup sg = new DaxStmtGroup(gid);
				fStmtGroupMap.put(gid, sg);

				// A group may contain only stmt children. Each statement stores the trimmed text
				// of its element.
				for (Iterator ite = e.elementIterator(); ite.hasNext();) {
					Element e1 = (Element) ite.next();
					if (!e1.getName().equals(sTagStmt))
						throw new RuntimeException("invalid tag " + e1.getPath());
					String sid = e1.attributeValue(sAttrID);
					if (StrUtil.isEmpty(sid))
						throw new RuntimeException("attribute id cannot be empty for tag " + sTagStmt);
					sid = sid.trim();
					String s = e1.getTextTrim();

					DaxStmt st = new DaxStmt(sid, s);

					sg.setStmt(sid, st);
				}
			}
			else if (e_n.equals(sPoolTag)) {
				// If there are several connection-pool or options elements, the last one of each
				// is the one used.
				pool_e = e;
			}
			else if (e_n.equals(sTagOptions)) {
				opts_e = e;
			}
			else {
				throw new RuntimeException("invalid tag " + e.getPath());
			}

		}

		// these two configurations must be from master config file
		if (is_master) {
			// initialize connection pool
			initConnectionPool(pool_e);
			// Both calls run after the loop, so the order of elements in the file does not matter.
			// A missing element is passed as null.
			initOptions(opts_e);
		}

	}

	private void initConnectionPool(Element e) {
		// Children of a context are stored as "<context id>.<child name>". For example, context
		// id="main" with a child user gives the key "main.user". The keys drivers, connectionURL
		// and factory are stored under their own names.
		fDbProperties = new HashMap();
		String poolClassName = null;
		String poolName = "default";

		if (e != null) {
			for (Iterator ite = e.elementIterator(); ite.hasNext();) {
				Element el = (Element) ite.next();
				String en = el.getName();
				// context children are stored as "<context id>.<child name>"
				if (en.equals("context")) {
					poolName = el.attributeValue("id");
					Iterator sub_elements = el.elementIterator();
					while (sub_elements.hasNext()) {
						Element subElement = (Element) sub_elements.next();
						fDbProperties.put(poolName + "." + subElement.getName(), subElement.getTextTrim());
					}
				}
				else if (en.equals("drivers")) {
					fDbProperties.put(en, el.getTextTrim());
				}
				else if (en.equals(sConnectionURL)) {
					fDbProperties.put(en, el.getTextTrim());
				}
				else if (en.equals(sConnectionFactory)) {
					fDbProperties.put(en, el.getTextTrim());
				}
				else if (en.equals(sPoolClassNameTag))
					poolClassName = el.getTextTrim();
			}
		}
		// class-name is not stored as a property, so a pool that has only class-name, or no pool
		// element at all, reaches this throw.
		if (fDbProperties.size() == 0) {
			throw new RuntimeException("Database contexts are not defined!");
		}

		if (poolClassName == null) {
			fLog.warn("No classname for ConnectionPool specified. Assuming Dax Connection Pool");
			poolClassName = "com.hp.psg.common.db.dax.jdbc.DaxJdbcConnectionPool";
		}

		fLog.info("Loading connection pool (" + poolClassName + ")");

		try {
			// The named class needs a no-arg constructor and must implement DaxConnectionPool. Any
			// failure, including a bad cast, is rethrown as CatRuntimeException.
			Class poolClass = Class.forName(poolClassName);
			fConnectionPool = (DaxConnectionPool) poolClass.newInstance();
			fConnectionPool.setLog(fLog);
			fConnectionPool.setProperties(fDbProperties);
		}
		catch (Exception ee) {
			fLog.error("Can't load connection pool class!", ee);
			throw new CatRuntimeException("Can't load connection pool class! " + ee);
		}
	}

	private void initOptions(Element e) {
		// Defaults are set before parsing, so an absent options element leaves a batch size of 500
		// with the timer on.
		fBatchSize = 500; // default
		fTimerOn = true;
		if (e != null) {
			for (Iterator ite = e.elementIterator(); ite.hasNext();) {
				Element el = (Element) ite.next();
				String en = el.getName();
				// Any other child tag throws "unknown tag". Non-numeric text in a numeric tag
				// throws NumberFormatException from parseInt.
				if (en.equals(sTagDefaultBatchSize)) {
					String s = el.getTextTrim();
					int bs = Integer.parseInt(s);
					if (bs <= 0)
						throw new CatRuntimeException(
								sTagDefaultBatchSize + " " + bs + " must be an integer greater than 0");
					fBatchSize = bs;
				}
				else if (en.equals(sTagTimer)) {
					String s = el.getTextTrim().toLowerCase();
					// The match ignores case: "YES" or "True" turns the timer on, and any other
					// text turns it off.
					fTimerOn = (s.equals("true") || s.equals("yes"));
				}
				else if (en.equals(sTagEnableRetrivalLog)) {
					String s = el.getTextTrim();
					int bs = Integer.parseInt(s);
					if (bs <= 0)
						throw new CatRuntimeException(
								sTagEnableRetrivalLog + " " + bs + " must be an integer greater than 0");
					// If the tag is absent, this value keeps its int default of 0.
					fEnableRetrivalLog = bs;	
				}
				else
					throw new CatRuntimeException(" unknown tag " + en);
			}
		}
	}

	public HashMap getDbProperties() {
		return fDbProperties;
	}

	/**
	 * Opens fn as a plain file path instead of going through CTX.
	 */
	private void init(Category log, String fn) {

		fLog = log;
		fStmtGroupMap = new HashMap();
		try {
			inputStream = new FileInputStream(fn);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		fConnectionPool = null;
	}

	private void init(Category log, InputStream is) {
		fLog = log;
		fStmtGroupMap = new HashMap();
		inputStream = is;
		fConnectionPool = null;
	}

	public DaxConnectionPool getConnectionPool() {
		// Stays null until the main root has been parsed.
		return fConnectionPool;
	}

	public int getBatchSize() {
		return fBatchSize;
	}

	public boolean getTimerOn() {
		return fTimerOn;
	}

}

/*
 * Lazily builds one shared context that reads the main config file from the file system only,
 * configures log4j and the form-rules validator, and then tells subscribed listeners that a new
 * context is in place. Rebuilding through getFeCTX(true) hands the listener list to the new
 * context, so subscribers stay registered across rebuilds.
 */
package com.hp.psg.common.ctx.util;

import com.hp.psg.common.util.ConfigBase;
import com.hp.psg.common.web.util.validator.ReValidator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class FeCTX extends CTX 
{
	public static FeCTX getFeCTX() {
		return getFeCTX(false);
	}
	
	/**
	 * Same double-checked pattern as BeCTX; reset=true builds a fresh context even when one
	 * exists.
	 */
	public static FeCTX getFeCTX(boolean reset)
	{
		if (!reset && sCTX != null)
		{
			return sCTX;
		}
		synchronized(FeCTX.class)
		{
			if (!reset && sCTX != null)
			{
				return sCTX;
			}
			try {
				sCTX = new FeCTX();
			} catch(RuntimeException e) {
				e.printStackTrace();
				throw e;
			}
			return sCTX;
		}
	}
	
	public  FeConfig getFeConfig()
	{
		return fConfig;
	}
	
	public void subscribeCTXUpdate(CTXListener ctxListener)
	{
		fListenerTable.add(ctxListener);	
	}
	
	private void publishCTXUpdate()
	{
		Iterator itr = fListenerTable.iterator();
		while (itr.hasNext())
		{
			CTXListener listener = (CTXListener)itr.next();
			// Listeners are called in subscription order; one that throws stops the rest and fails
			// init.
			listener.updateForCTX();
		}
	}
	
	protected  FeCTX()
	{
		
		fTimestamp = System.currentTimeMillis();
		System.out.println("Loading comcat config file "+configFile+" ...");
		
		try {
			// There is no class-path fallback here: a missing file is only printed, and fConfig
			// stays null.
			fConfig = new FeConfig(new FileInputStream(configFile));
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		config = fConfig;
		super.init();
		init();
	}
	
	
	 //Sets up log levels and the form-rules validator, then publishes
	 //the update to the registered CTXListeners.
	 
	protected  void init()
	{
		
		getConfigFile("comcat-reports-config.xml");
		
		/* Load form-rules.xml */
		Category log = getLog("init");
		Category logx = Category.getInstance(BeanUtils.class);
		// Limits the two bean-utility categories to INFO and above, which drops their debug
		// output.
		logx.setPriority(Priority.INFO);
		logx = Category.getInstance(ConvertUtils.class);
		logx.setPriority(Priority.INFO);
		String fn = getConfigFile("form-rules.xml");
		log.debug("Initializing ReValidator based on "+fn+" ...");
		ReValidator.setDebug(0);
		// The validator gets a stream from the file path only; that stream is null when
		// form-rules.xml is absent.
		ReValidator.configure(getConfigStream(fn));
		
		log.debug("Notifying all CTX listeners ...");
		// The listeners of the previous context carry over to this one and are told of it.
		fListenerTable = sCTX != null ? sCTX.fListenerTable : new LinkedList();
		// Registers this object both as the FeCTX singleton and as CTX.instance, so the
		// listeners find it.
		sCTX = this;
		instance=sCTX;
		publishCTXUpdate();
		log.debug("Comcat initialization done.");
	}
	public ConfigBase getConfigDev()
	{
		// Only a successful load is cached; when the dev file is missing, the stream lookup runs
		// again on each call.
		if (fConfigDev != null)
			return fConfigDev;
		
		System.out.println("configuring comcat-config-dev.xml");
		String filePath = getConfigFile("comcat-config-dev.xml");
		InputStream is = getConfigStream(filePath);
		if(is==null)
			fConfigDev  = null;
		else 
			fConfigDev = new ConfigBase(is);
		System.out.println("config dev is " + fConfigDev);
		return fConfigDev;
	}	
	
	public static ServletContext getServletContext(){
		return servletContext;
	}
	
	public static void setServletContext(ServletContext sc){
		servletContext = sc;
	}
	/* (non-Javadoc)
	 * @see com.hp.psg.common.ctx.util.CTX#getDaxFiles()
	 */
	public List<InputStream> getDaxFiles() 
	{
		ArrayList<InputStream> list = new ArrayList<InputStream>();
		
		String basePath = config.getConfigDir();
		File baseFolder = new File(basePath + File.separator + "dax");
		
		File[] fileSet = baseFolder.listFiles();
		try {
			// Only names ending in -dax.xml are opened; any exception, including one for an absent
			// folder, ends the loop and returns the streams opened so far, which the caller must
			// close.
			for (int i =0;i<fileSet.length;i++) 
			{
				if (!fileSet[i].getName().endsWith("-dax.xml"))
					continue;
				
				list.add(new FileInputStream(fileSet[i]));
					
			}
		} catch(Exception e) {
			e.printStackTrace();
		}		
		
		return list;
	}
	
	/* (non-Javadoc)
	 * @see com.hp.psg.common.ctx.util.CTX#getConfigStream(java.lang.String)
	 */
	public InputStream getConfigStream(String fileName) 
	{
		FileInputStream is = null;
		try {
			is = new FileInputStream(fileName);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	ConfigBase  fConfigDev = null;
	FeConfig fConfig = null;
	List fListenerTable;
	long fTimestamp =0;
	
	/**
	 * Volatile so that the unlocked read in getFeCTX sees a fully published context.
	 */
	private static volatile FeCTX sCTX = null;
	
	protected static ServletContext servletContext = null;
}

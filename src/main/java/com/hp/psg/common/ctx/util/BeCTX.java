/*
 * Lazily builds one shared context that reads the main XML configuration from the file system or,
 * failing that, from the class path, then configures logging and registers itself as the shared
 * CTX instance. It also opens the "-dax.xml" files from the configuration's dax folder and hands
 * out configuration streams with the same file-then-class-path fallback.
 */
package com.hp.psg.common.ctx.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class BeCTX extends CTX {
	
	public static BeCTX getBeCTX() {
		return getBeCTX(false);
	}
	
	/**
	 * Double-checked creation on the volatile field: the unlocked check serves the common case,
	 * and the locked one stops two threads from building two contexts; reset=true always builds
	 * and publishes a new one.
	 */
	public static BeCTX getBeCTX(boolean reset)
	{
		if (!reset && sBeCTX != null)
		{
			return sBeCTX;
		}
		synchronized(BeCTX.class)
		{
			if (!reset && sBeCTX != null)
			{
				return sBeCTX;
			}
			try {
				sBeCTX = new BeCTX();
			} catch(RuntimeException e) {
				e.printStackTrace();
				e.fillInStackTrace();
				throw e;
			}
			return sBeCTX;
		}
	}
	
	/**
	 * configFile is already set here because the CTX constructor runs first; config must be
	 * assigned before super.init(), which reads its config directory to find the log4j file.
	 */
	protected  BeCTX() 
	{		
		System.out.println("Loading comcat config file " + configFile + " ...");
		
		try{
			fConfig = new BeConfig(new FileInputStream(configFile));
		}catch(FileNotFoundException e)
		{
			e.printStackTrace();
			//if anything goes wrong while loading of the files
			System.out.println("Exception loading through file stream"+e.getMessage());
			System.out.println("Loading through context loader" + configFile + " ...");
			fConfig = new BeConfig(Thread.currentThread().getContextClassLoader().getResourceAsStream(configFile));
		}
		
		config = fConfig;
		
		super.init();
		// Runs this class's own init, which publishes the object as both sBeCTX and CTX.instance.
		init();
		System.out.println("initializing the BeCTX");
	}
	
	protected void init() {
		sBeCTX = this;
		instance=sBeCTX;
	}
	
	public  BeConfig getBeConfig() {
		return fConfig;
	}
    
    public Date getCurrentTime() {
        // A development time from the configuration, when present, is returned instead of the
        // clock.
        Date result = fConfig.getDevelopmentTime();
        if (result == null) {
            result = new Date(System.currentTimeMillis());
        }
        return result;
    }
	
	private BeConfig fConfig = null;
	private static volatile BeCTX sBeCTX = null;
	
	/* (non-Javadoc)
	 * @see com.hp.psg.common.ctx.util.CTX#getDaxFiles()
	 */	
	public List<InputStream> getDaxFiles() 
	{
		ArrayList<InputStream> list = new ArrayList<InputStream>();
		
		String basePath = config.getConfigDir();
		File baseFolder = new File(basePath + File.separator + "dax");
		
		File[] fileSet = baseFolder.listFiles();
		// listFiles returns null when the folder is absent, so the comma-separated names under the
		// FILE key of daxFileList.properties are read from the class path instead; streams are
		// opened here and left for the caller to close.
		if(fileSet!=null)
		{
			for (int i =0;i<fileSet.length;i++) {
				if (!fileSet[i].getName().endsWith("-dax.xml"))
					continue;
				
				try {
					list.add(new FileInputStream(fileSet[i]));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}else
		{
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("daxFileList.properties");
			
			Properties properties = new Properties();
			try
			{
				properties.load(in);
			
			String daxFileToLoad = properties.getProperty("FILE");
			System.out.println("Dax Files List to load:" + daxFileToLoad);
			String[] daxFileList = daxFileToLoad.split(",");
			
			for(int i=0; i<daxFileList.length; i++){
				System.out.println("Loading " +baseFolder + File.separator +  daxFileList[i]);
				in = Thread.currentThread().getContextClassLoader().getResourceAsStream(baseFolder + File.separator +  daxFileList[i]);
				System.out.println("Loaded" + in);
				list.add(in);
				
			}
			}catch (Exception e){
				e.printStackTrace();
				System.out.println("Exception loading dax files through context classloader");
			}
		}
		
		return list;
	}
	
	/* (non-Javadoc)
	 * @see com.hp.psg.common.ctx.util.CTX#getConfigStream(java.lang.String)
	 */
	public InputStream getConfigStream(String fileName) 
	{
		
		InputStream is = null;
		try{
			is = new FileInputStream(fileName);
			
		}catch(FileNotFoundException e)
		{
			//if anything goes wrong while loading of the files
			System.out.println("Exception loading through file stream"+e.getMessage());
			System.out.println("Loading through context loader" + fileName + " ...");
			is = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
			System.out.println("Sucessfully loaded through contextLoader" +is);
		}
			
			return is;
		

	}

}

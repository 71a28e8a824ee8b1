/*
 * Base for the application contexts: it gathers system and Context.properties settings into one
 * static property table, picks the main config file, and sets up log4j from the config directory.
 * getCTX builds the shared context by class name. Subclasses must assign config before calling
 * init, because finding the log4j file reads the config directory, and they supply how config
 * streams and dax files are opened.
 */
package com.hp.psg.common.ctx.util;

import com.hp.psg.common.util.CommonConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

public abstract class CTX {
	
	protected static CTX instance=null;

	protected CTX() {
		System.out.println("SystemProperty comcat.home" + System.getProperty("comcat.home"));
		System.out.println("Loading Context.properties files");
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("Context.properties");
		System.out.println("Thread.currentThread().getContextClassLoader() " +Thread.currentThread().getContextClassLoader().getParent());
		System.out.println("System.class.path" +System.getProperty("java.class.path"));
		System.out.println("java.library.path" +System.getProperty("java.library.path"));
		// System properties go in first and Context.properties entries after them, so the file's
		// values win; each file entry is also copied into the system properties.
		Properties props = System.getProperties();
		applicationProps.putAll(props);
		Properties prop = new Properties();
		
		if(is!=null) {
			try {
				prop.load(is);
				Enumeration enumPropNames =  prop.propertyNames();
				String keyName=null;
				while (enumPropNames.hasMoreElements()){
					keyName = (String) enumPropNames.nextElement();
					System.setProperty(keyName, prop.getProperty(keyName));	
				}
			} catch (IOException ie) {
				ie.printStackTrace(System.out);
			}
		}
		applicationProps.putAll(prop);
		// An unset or blank comcat.config falls back to conf/comcat-config.xml.
		configFile = getProperty("comcat.config");
		if( configFile==null ||configFile.trim().equals("") )
			configFile = "conf/comcat-config.xml";
		applicationName = getProperty("application.name");
		System.out.println("initializing the CTX through " + configFile + "for application name passed as "+applicationName );
	}
		
		public abstract List<InputStream> getDaxFiles();
	public abstract InputStream getConfigStream(String fileName);
	
	public static CTX getCTX() {
		// Not synchronized; the class name defaults to BeCTX, and if reflection fails for any
		// reason a BeCTX is built directly, so a non-null context is returned.
		if (instance==null) {
			// The application properties are filled only when a context is built, so the first
			// call reads the system property.
			String ctxClassName = getProperty("comcat.ctx", System.getProperty("comcat.ctx"));
			if( ctxClassName == null || ctxClassName.trim().equals("") )
				ctxClassName = "com.hp.psg.common.ctx.util.BeCTX";
			try {
				System.out.println("ctx class is:"+ctxClassName);
				
				Class instanceClass = Class.forName(ctxClassName);
				instance = (CTX)instanceClass.newInstance();
			}
			catch (Exception e) {
				e.printStackTrace(System.out);
			}
			if(instance == null){
				System.out.println("as instance is null while creating through class.forname, default is BeCTX");
				instance = new BeCTX();
			}
		}
		
		return instance;
	}
	
	public CommonConfig getConfig() {
		return config;
	}
	
	
	//////////////////log4j//////////////////////////////////////////////////////////////////////////
	
	protected CommonConfig  config;
	
	protected String configFile;
	
	protected String applicationName;
	
	private String getlogconfFile() {
		String f = null;
		try {
			// The log4jconf property takes precedence over log4j.conf in the config directory.
			f = getProperty("log4jconf",null);
		} catch (NullPointerException e) {
			System.out.println("log4jconf is not passed.");
		}
		if (f == null) {
			f = getConfigFile("log4j.conf");
		}
		return f;
	}
	
	public String getConfigFile(String file) {
        
        	System.out.println("config="+config);
		
		String dir = config.getConfigDir();
		// A blank config directory yields the bare name; otherwise, with directory conf,
		// log4j.conf becomes conf/log4j.conf.
		return  dir.trim().equals("") ? file : dir + "/" + file;
	}
	
	
	
	protected void init() {
        
		String fn = getlogconfFile();
		System.out.println("Loading log4j config file " + fn + " ...");
		Properties props = new Properties();
		try {
			// Uses the subclass's stream lookup; a missing stream or a read error leaves props
			// empty, and log4j is still configured with it.
			InputStream stream = getConfigStream(fn);
			if (stream != null) {
				props.load(stream);
			}
		}
		catch (IOException e) {
		}
		PropertyConfigurator.configure(props);
    } 
	
	
	//////////////////end of log4j ////////////////////////////////////////////////////////////////
	
	public Category getLog() {
		return Category.getInstance("ComCat");
	}
	
	public Category getLog(String category) {
		return Category.getInstance(category);
	}
	
	public Category getLog(Class c) {
		
		return Category.getInstance(c);
	}
	
	public void setupLogs(Category log)
	{
        // The given category's appenders become the root's only appenders; turning additivity off
        // keeps its events from also reaching root and being written twice.
        log.setAdditivity(false);
		Enumeration allAppenders = log.getAllAppenders();
		Category rootCat = Category.getRoot();
		rootCat.removeAllAppenders();
		System.out.println("Removed all appenders from root category");
		while (allAppenders.hasMoreElements()) {
			Appender ap = (Appender)allAppenders.nextElement();
			System.out.println("Adding appender " + ap + " to root logger");
			rootCat.addAppender(ap);
		}
	}	
	
	/////////////////end of setuplog /////////////////////////////////////////////////////////
	protected static Properties applicationProps = new Properties();
	
	public static String getProperty(String key)
	{
		
		return applicationProps.getProperty(key);
	}
	
	public static String getProperty(String key,String defaultValue)
	{
		
		return applicationProps.getProperty(key,defaultValue);
	}
	
	/**
	 * Writes both tables, while getProperty reads only the application table.
	 */
	public static void setProperty(String key, String value)
	{
		applicationProps.setProperty(key, value);
		System.setProperty(key, value);
	}
	
	public String getAppName()
	{
		return applicationName;
	}

}

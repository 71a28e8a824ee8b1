/*
 * Adds lazily cached accessors for common settings on top of ConfigBase: home and config
 * directories, the dax config file, the email server, logging flags, the default locale and the
 * PL/SQL profiler flag. Each getter reads its XPath-style key once and keeps the result in a
 * field. getPath turns relative paths into ones under the config directory, which is itself built
 * from the home directory, so most path getters depend on getHomeDir.
 */
package com.hp.psg.common.util;

import java.io.File;
import java.io.InputStream;

import org.dom4j.Node;

/**
 * Common configuration info read from the config file.
 */
abstract public class CommonConfig extends ConfigBase
{
  // Constructors
  //

  public CommonConfig(Node node) {
    super(node);
  }

  public CommonConfig(InputStream is) {
    super(is);
  }

  // Basic Info
  //

   private static final String sXpHomeDir = "comcat-config/home-dir";   
   private static final String sXpConfigDir = "comcat-config/config-dir";   
   private static final String sXpDaxConfigFile = "comcat-config/dax-config-file";
   private static final String sXpEmailServer= "comcat-config/email/email-server";  
   private static final String sXpEnableInstanceLog = "comcat-config/enable-instance-log";  
   private static final String sXpEnableStageTimingLog = "comcat-config/enable-stage-timing-log";  
   private static final String sXpDefaultLocale= "comcat-config/default-locale";  
   
  /**
   * One trailing separator is removed so callers can append "/" safely. If reading fails, "" is
   * cached and the key is not read again.
   */
  public String getHomeDir() {
    if(fHomeDir != null) 
      return fHomeDir;
    
    String f = "";
    try { 
      f = getString(sXpHomeDir); 
      if (f.endsWith(File.separator))
	f = f.substring(0, f.length()-1);
    } 
    catch (Exception e) { e.printStackTrace();  }
    
    fHomeDir = f;
    return fHomeDir;
  }

  public String getConfigDir() {
    if (fConfigDir != null) {
      System.out.println("getConfigDir-----------" +  fConfigDir);
      return fConfigDir;
    }
    
    // Uses super.getPath because this class's getPath calls getConfigDir for relative paths and
    // would recurse. Example: home "/opt/app" and config-dir "conf" give "/opt/app/conf".
    fConfigDir = getHomeDir() + "/" + super.getPath(sXpConfigDir);
    return fConfigDir;
  }

  public String getDaxConfigFileName() {
    if ( fDaxConfigFile != null)
      return fDaxConfigFile;
    
    fDaxConfigFile = getPath(sXpDaxConfigFile);
    return fDaxConfigFile;
  }


  /**
   * get the email server for smtp
   * @return String 
   */
  public String getEmailServer() {
    // No default is used: a missing or empty entry throws on every call, since nothing is cached
    // until a value is found.
    if ( StrUtil.isEmpty(fEmailServer)) {
        String emailServer = getString(sXpEmailServer);
        if ( StrUtil.isEmpty(emailServer) ) {
          throw new RuntimeException( sXpEmailServer + " has not been defined in the config file");
        }
        else {
            fEmailServer = emailServer;
        }
    }
    return fEmailServer;
  }

  /**
   * Is it enabled instance log.
   * @return boolean 
   */
  public boolean isEnabledInstanceLog() {
    if ( StrUtil.isEmpty(fEnableInstanceLog)) {
        String enableInstanceLog = getString(sXpEnableInstanceLog,"false");
        if ( StrUtil.isEmpty(enableInstanceLog) ) {
            fEnableInstanceLog = "false";
        }
        else {
            fEnableInstanceLog = enableInstanceLog;
        }
    }
    // Boolean parsing yields true only for "true" in any case; any other text, such as "yes",
    // counts as false.
    return new Boolean(fEnableInstanceLog).booleanValue();
  }


  /**
   * Is it enabled stage time log.
   * @return boolean 
   */
  public boolean isEnabledStageTiming() {
      if ( StrUtil.isEmpty(fEnableStageTiming)) {
          String enableStageTimingLog = getString(sXpEnableStageTimingLog,"false");
          if ( StrUtil.isEmpty(enableStageTimingLog) ) {
              fEnableStageTiming = "false";
          }
          else {
              fEnableStageTiming = enableStageTimingLog;
          }
      }
      return new Boolean(fEnableStageTiming).booleanValue();
    }

    /**
     * get the default locale.
     * @return String 
     */
    public String getDefaultLocale() {
        if ( StrUtil.isEmpty(fDefaultLocale)) {
            // The "EN_US" default is applied both when the key is missing and when it is present
            // but empty.
            String defaultLocale = getString(sXpDefaultLocale, "EN_US");
            if ( StrUtil.isEmpty(defaultLocale) ) {
            	fDefaultLocale = "EN_US";
            }
            else {
            	fDefaultLocale = defaultLocale;
            }
        }
        return fDefaultLocale;
    }
    
  public boolean getPlsqlProfilerFlag() {
    try {
	// If reading throws, the flag stays null and the Boolean conversion below gives false.
	if ( fPlsqlProfilerFlag == null )
	  {
	    fPlsqlProfilerFlag = 
	      getString( sPlsqlProfilerFlag );
	    if ( fPlsqlProfilerFlag == null )
	      fPlsqlProfilerFlag = "false";
	  }		
    }catch (Exception e) {
	e.printStackTrace();
    }
    return new Boolean( fPlsqlProfilerFlag ).booleanValue();

  }


  private String fPlsqlProfilerFlag = null;
  private static final String sPlsqlProfilerFlag = "comcat-config/plsqlprofiler-flag";
  private String fHomeDir = null;
  private String fConfigDir = null;
  private String fDaxConfigFile = null;
  private String fEmailServer = null;
  private String fEnableInstanceLog = null;
  private String fEnableStageTiming = null;
  private String fDefaultLocale = null;  

    /**
     * Relative paths are resolved against the config directory.
     */
    public String getPath(String fPath) 
    {
        String path = super.getPath(fPath);
        
        // Example: "maps/field.xml" with config dir "/opt/app/conf" becomes
        // "/opt/app/conf/maps/field.xml"; a path starting with "/" is returned as is.
        if (!path.startsWith("/"))
           path = getConfigDir() + "/" + path;  
        return path;
    }
    
}

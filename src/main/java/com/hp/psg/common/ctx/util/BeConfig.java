/*
 * Reads back-end settings from a dom4j XML tree through XPath constants, mostly under
 * comcat-config, and hands them out through getters. Most getters fill an instance field on first
 * use and return it afterwards, and throw a RuntimeException when a required entry is missing or
 * empty; a few optional ones return null or false instead. Constructing from a Node runs init,
 * which resolves the home, config and log directories at once, while the stream constructor defers
 * everything to the first getter call. Some getters reach beyond the tree: the carepack and
 * express getters read side files line by line, getFtpInfo builds a map of FTP locations once,
 * getDefaultDBInfo draws on DaxMgr properties, and getDevelopmentTime sends a warning
 * notification. The caches are plain fields without locking, so one instance is meant to be read
 * the same way each time.
 */
package com.hp.psg.common.ctx.util;

import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.util.DBInfo;
import com.hp.psg.common.notification.ErrorNotificationRequesID;
import com.hp.psg.common.notification.ErrorNotificationUtil;
import com.hp.psg.common.util.CommonConfig;
import com.hp.psg.common.util.ConfigBase;
import com.hp.psg.common.util.FtpInfo;
import com.hp.psg.common.util.StrUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Category;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 *  Title: BeConfig
 *  Description:  Back-end configuration read from the comcat config file.
 */

public class BeConfig extends CommonConfig {
    /**
     * Builds on a parsed node and then runs init, so a missing log-dir entry makes construction
     * itself throw rather than some later call.
     */
    public BeConfig( Node node ) {
        super( node );
        init();
    }

    /**
     * Reads the configuration from a stream through the superclass; unlike the node constructor it
     * does not call init, so no directory is resolved until its getter is first used.
     */
    public BeConfig( InputStream is ) {
        super( is );
    }


    /**
     * Wraps the node that getNode returns for the given path in a new BeConfig; because this goes
     * through the node constructor, init runs on the new instance as well.
     */
    @Override
    public ConfigBase getConfig( String config ) {
        Node n = getNode( config );
        return new BeConfig( n );
    }

    /**
     * Caches the region text only once it is non-null; a missing entry is not cached, so every
     * later call queries the tree again.
     */
    public String getMasterSlave(){
    	if(fRegion != null){    		
    		return fRegion;
    	}
    	fRegion = getString(sXpRegion);
    	return fRegion;
    }
    
   /**
     * This is the output directory where all the files published from
     * the hpsbd will go into first.
     * @return directory of output files from hpsbd 
     */   
    public String getOutPutDataDir() {
        // Resolved through the inherited getPath on the first call and kept in the field; later
        // calls skip the tree lookup entirely.
        if (fOutPutDataDir == null) {
            fOutPutDataDir = getPath( sXpOutPutDataDir);
            if (StrUtil.isEmpty(fOutPutDataDir))
                throw new RuntimeException(fOutPutDataDir + " has not been defined in the config file");
        }
        return fOutPutDataDir;
    }

    /**
     * Directory where the published output files are archived.
     * @return output archive directory
     */   
    public String getOutPutArchiveDir() {
        // Same lazy pattern as getOutPutDataDir: first call resolves
        // comcat-config/dirs/output-archive-dir and an empty result throws.
        if (fOutPutArchiveDir == null) {
            fOutPutArchiveDir = getPath( sXpOutPutArchiveDir);
            if (StrUtil.isEmpty(fOutPutArchiveDir))
                throw new RuntimeException(fOutPutArchiveDir + " has not been defined in the config file");
        }
        return fOutPutArchiveDir;
    }

    /**
     * Directory where the MVC output files are archived.
     * @return MVC output archive directory
     */   
    public String getMvcOutPutArchiveDir() {
        // Resolves comcat-config/dirs/mvc-output-archive-dir once and caches it; an empty value
        // throws a RuntimeException.
        if (fMvcOutPutArchiveDir == null) {
            fMvcOutPutArchiveDir = getPath( sXpMvcOutPutArchiveDir);
            if (StrUtil.isEmpty(fMvcOutPutArchiveDir))
                throw new RuntimeException(fMvcOutPutArchiveDir + " has not been defined in the config file");
        }
        return fMvcOutPutArchiveDir;
    }

    
    //  HPSB data directory
    public String getHpsbOutPutDataDir() {
        // Unlike the other directories, this entry sits directly under comcat-config rather than
        // under dirs.
        if ( fHPSBOutPutDataDir == null ) {
        	fHPSBOutPutDataDir = getPath( sXpHpsbOutPutDataDir );

            if ( StrUtil.isEmpty( fHPSBOutPutDataDir ) )
                throw new RuntimeException(fHPSBOutPutDataDir + " has not been defined in the config file");
        }
        return fHPSBOutPutDataDir;
    }

   public String getEprimeErrorHandlerUrl() {
       // The URL getters test the cache with isEmpty rather than a null check, so an empty cached
       // value also leads to a fresh read, and to a throw if the entry is still empty.
       if (StrUtil.isEmpty(fEprimErrHandlerUrl)){
           fEprimErrHandlerUrl = getString( sXpEprimErrHandlerUrl);
           if (StrUtil.isEmpty(fEprimErrHandlerUrl))
               throw new RuntimeException(sXpEprimErrHandlerUrl + " has not been defined in the config file");
       }
       return fEprimErrHandlerUrl;
   }


  public String getIscsErrorHandlerUrl() {
       // Same isEmpty-guarded cache as the eprime handler URL, reading
       // comcat-config/iscs/errHandler-url.
       if (StrUtil.isEmpty(fIscsErrHandlerUrl)){
           fIscsErrHandlerUrl = getString( sXpIscsErrHandlerUrl);
           if (StrUtil.isEmpty(fIscsErrHandlerUrl))
               throw new RuntimeException(sXpIscsErrHandlerUrl + " has not been defined in the config file");
       }
       return fIscsErrHandlerUrl;
  }

  public String getPiperLiteTriggerUploadUrl() {
	  // Read with getString, not getPath, because the value is a URL rather than a directory; it
	  // is cached after the first non-empty read.
	  if (StrUtil.isEmpty(fPiperLiteUploadUrl)) {
		  fPiperLiteUploadUrl = getString(sXpPiperLiteUploadUrl);
		  if (StrUtil.isEmpty(fPiperLiteUploadUrl))
			  throw new RuntimeException(fPiperLiteUploadUrl + " has not been defined in the config file");		  
	  }
	  return fPiperLiteUploadUrl;
  }

  
  public String getIscsTriggerUploadUrl() {
	  // Mirrors getPiperLiteTriggerUploadUrl for comcat-config/iscs/upload-trigger-url.
	  if (StrUtil.isEmpty(fIscsUploadUrl)) {
		  fIscsUploadUrl = getString(sXpIscsUploadUrl);
		  if (StrUtil.isEmpty(fIscsUploadUrl))
			  throw new RuntimeException(fIscsUploadUrl + " has not been defined in the config file");		  
	  }
	  return fIscsUploadUrl;
  }

    
    public String getECfgDataDir() {
        // Cached after the first successful getPath lookup of comcat-config/dirs/ecfg-data-dir.
        if ( fECfgDataDir == null ) {
        	fECfgDataDir = getPath( sXpECfgDataDir );
            if ( StrUtil.isEmpty( fECfgDataDir ) )
                throw new RuntimeException( fECfgDataDir + " has not been defined in the config file");
        }
        return fECfgDataDir;
    }


    public String getLogDir() {
        // Also called from init, so for node-built instances this value is already cached before
        // any outside caller asks.
        if( fLogDir == null ) {
            fLogDir = getPath( sXpLogDir );
            if( StrUtil.isEmpty( fLogDir ) )
                throw new RuntimeException( sXpLogDir + " has not been defined in the config file") ;
        }
        return fLogDir;
    }


    public String getTmpDir() {
        // Resolves comcat-config/dirs/tmp-dir once and returns the cached path afterwards.
        if( fTmpDir == null ) {
            fTmpDir = getPath( sXpTmpDir );
            if( StrUtil.isEmpty( fTmpDir ) )
                throw new RuntimeException( fTmpDir + " has not been defined in the config file");
        }
        return fTmpDir;
    }


    public String getStageConfigFile() {
        // Config-file entries go through the inherited getConfigPath instead of getPath; the
        // resolved path is cached after the first read.
        if( fStageConfigFile == null ) {
            fStageConfigFile = getConfigPath( sXpStageConfig );
            if( StrUtil.isEmpty( fStageConfigFile ) ) 
                throw new RuntimeException( sXpStageConfig + " has not been defined in the config file");
        }
        return fStageConfigFile;
    }

    public String getRunTimeConfigFile() {
        // Same lookup as getStageConfigFile, for comcat-config/config-files/runtime-conf.
        if( fRunTimeConfigFile == null ) {
            fRunTimeConfigFile = getConfigPath( sXpRunTimeConfig );
            if( StrUtil.isEmpty( fRunTimeConfigFile ) ) 
                throw new RuntimeException( sXpRunTimeConfig + " has not been defined in the config file");
        }
        return fRunTimeConfigFile;
    }

    public List getSysAdminEmailList() {
        // Splits the cached comma-separated string, so "a,b,c" yields a three-element list; a
        // missing entry throws from getSysAdminEmails.
        String emails = getSysAdminEmails();
        return StrUtil.split( emails, "," );
    }

    public String getSysAdminEmails() {
        if( StrUtil.isEmpty( fSysAdminEmails ) ) {
            // The value is read into a local first, so the field only ever holds non-empty text;
            // after a failure the cache stays empty and the next call tries again.
            String emails = getString( sXpSysAdminEmailList );
            if( StrUtil.isEmpty( emails ) )
                throw new RuntimeException( sXpSysAdminEmailList + " has not been defined in the config file");
            fSysAdminEmails = emails;
        }
        return fSysAdminEmails;
    }

    @Override
    public String getEmailServer() {
        if( StrUtil.isEmpty( fEmailServer ) ) {
            String server = getString( sXpEmailServer );
            if( StrUtil.isEmpty( server ) )
                throw new RuntimeException( sXpEmailServer + " has not been defined in the config file");
            fEmailServer = server;
        }
        return fEmailServer;
    }


   public String getWWComcatEmail() {
        // Cached after the first non-empty read of comcat-config/email/wwcomcat-email.
        if( StrUtil.isEmpty( fWWComcatEmail ) ) {
            String wwcomcat_email = getString( sXpWWComcatEmail );
            if( StrUtil.isEmpty( wwcomcat_email ) )
                throw new RuntimeException( sXpWWComcatEmail + " has not been defined in the config file");
            fWWComcatEmail = wwcomcat_email;
        }
        return fWWComcatEmail;
    }

    //get list of Product Line which have CarePack
    public Set getCarePackProductLines() {
        // A fresh set is built on every call, so the file is read again each time; only its path
        // is cached.
        Set result = new HashSet();
        if (fCarePackConfigFile == null) {
            fCarePackConfigFile = getConfigPath( sXpCarePackConfig );
            if( StrUtil.isEmpty( fCarePackConfigFile ) ) 
                throw new RuntimeException( sXpCarePackConfig + " has not been defined in the config file");        	
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader( fCarePackConfigFile ) );
            String record=null;
            // Each line becomes one entry exactly as read, with no trimming, so repeated lines
            // collapse into one and a blank line adds the empty string.
            while((record=br.readLine()) != null)
                result.add( record );
        } catch (IOException e) {
        	Category log = Category.getInstance(this.getClass()); 
        	log.warn("Failed to read carepacks file: "+ fCarePackConfigFile+". Assuming no carepacks");
        	// Any read failure, including a missing file, is logged as a warning and turns into an
        	// empty set, so callers see the same result as for an empty file; lines read before
        	// the failure are dropped.
        	result = new HashSet();            
        }
        return result;
    }

    
    //get bundle report root directory
    public String getBundleReportRootDir(){
    	// Cached after the first non-empty getPath lookup of the bundle report root directory.
    	if (fBundleReportRootDir == null) {
    		fBundleReportRootDir = getPath(sXpBundleReportRootDir);
            if (StrUtil.isEmpty(fBundleReportRootDir)) 
                throw new RuntimeException(sXpBundleReportRootDir +" has not been set in the config file");        	
        }
    	return fBundleReportRootDir;
    }
    
    //get catalog archive root dir
    public String getCatalogArchiveRootDir(){
    	// Resolves comcat-config/catalog-archive/root-dir once; an empty value throws.
    	if (fCatalogArchiveRootDir == null) {
    		fCatalogArchiveRootDir = getPath(sXpArchiveRootDir);
            if (StrUtil.isEmpty(fCatalogArchiveRootDir)) 
                throw new RuntimeException(sXpArchiveRootDir +" has not been set in the config file");        	
        }
    	return fCatalogArchiveRootDir;
    }

    
    public Set getExpressPL() {
        // Works like getCarePackProductLines but on the file named by
        // comcat-config/config-files/express-conf: a new set each call, one entry per raw line,
        // and an empty set with a warning if reading fails.
        Set result = new HashSet();
        if (fExpressConfigFile == null) {
            fExpressConfigFile = getConfigPath( sXpExpressConfig );
            if( StrUtil.isEmpty( fExpressConfigFile ) ) 
                throw new RuntimeException( sXpExpressConfig + " has not been defined in the config file");        	
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader( fExpressConfigFile ) );
            String record=null;
            while((record=br.readLine()) != null)
                result.add( record );
        } catch (IOException e) {
        	Category log = Category.getInstance(this.getClass()); 
        	log.warn("Failed to read expressflag file: "+ fExpressConfigFile+". Assuming no expressflags");
        	result = new HashSet();            
        }
        return result;
    }

    public boolean isOnDevelopment() {
        // Only the raw text is cached; when the entry is absent the field stays empty, so each
        // call reads the tree again and then returns false.
        if( StrUtil.isEmpty( fOnDev ) ) {
            fOnDev = getString( sXpOnDev );
        }
        if( StrUtil.isEmpty( fOnDev ) )
            return false;
        // The comparison ignores case, so "Y", "TRUE", "Yes" or "ON" give true, while any other
        // non-empty text, such as "1" or "no", gives false.
        if( fOnDev.equalsIgnoreCase( "y" ) || fOnDev.equalsIgnoreCase( "true" ) ||
            fOnDev.equalsIgnoreCase( "yes" ) || fOnDev.equalsIgnoreCase( "on" ))
            return true;
        else
            return false;
    }


    public String getFNoOfFailures() {
        // Returned as raw text and cached after the first non-empty read; callers have to parse
        // the number themselves.
        if( StrUtil.isEmpty( fNoOfFailures ) ) {
            fNoOfFailures = getString( sXpNumberOfFailures );
            if( StrUtil.isEmpty( fNoOfFailures ) )
                throw new RuntimeException( sXpNumberOfFailures + " has not been defined in the config file" );
        }
        return fNoOfFailures;
    }

    public String getFTimeInterval() {
        // Also raw text from the full-load-params section, cached after the first non-empty read.
        if( StrUtil.isEmpty( fTimeInterval ) ) {
            fTimeInterval = getString( sXpTimeInterval );
            if( StrUtil.isEmpty( fTimeInterval ) )
                throw new RuntimeException( sXpTimeInterval + " has not been defined in the config file" );
        }
        return fTimeInterval;
    }
    
    
    public String getBuildType(){
    	// Cached once a non-empty build type has been read.
    	if ( StrUtil.isEmpty(fBuildType) ){
    		fBuildType = getString( sXpBuildType );
    		if ( StrUtil.isEmpty( fBuildType ) )
    			throw new RuntimeException( fBuildType + "has not been defined in the config file");
    	}
    	return fBuildType;
    }
    
    public String getPrsThProviderUrl(){
    	// Cached once a non-empty test harness provider URL has been read.
    	if ( StrUtil.isEmpty( fPrsTHProviderUrl) ){
    		fPrsTHProviderUrl = getString( sXpPrsThProviderUrl);
    		if ( StrUtil.isEmpty( fPrsTHProviderUrl ) )
    			throw new RuntimeException( fPrsTHProviderUrl + "has not been defined in the config file");
    	}
    	
    	return fPrsTHProviderUrl;
    }
    
    public DBInfo getDefaultDBInfo(){
        // Built once from the DAX db properties of the "default" pool ("default.user",
        // "default.password", "default.url"). A missing key leaves that DBInfo field null. Later
        // calls return the same instance.
        if( fDBInfo == null ) {
        	// The casts assume the DAX db properties hold string values.
        	HashMap props = DaxMgr.getInstance().getDaxConfig().getDbProperties();
	        fDBInfo = new DBInfo("default");
	        fDBInfo.setLogin((String)props.get("default.user"));
	        fDBInfo.setPassword((String)props.get("default.password"));
	        fDBInfo.setUrl((String)props.get("default.url"));
        }
        return fDBInfo;
    }
    
   
  private String getNodeText( Node node, String xPath ) {
    // Returns the trimmed text of the first match of xPath below node, or "" when nothing matches;
    // the cast assumes that the match is an element.
    String result = "";
    Node _n = node.selectSingleNode(xPath);
    if ( _n != null) {
      result = (( Element ) _n).getTextTrim();
    }
    return result;
  }

  public FtpInfo getFtpInfo( String _id ) {
    // The map is built from every comcat-config/ftp element on the first call only; later calls
    // just look up the id, so any change to the tree afterwards is not seen.
    if ( ftpLocations == null ) {
      ftpLocations = new HashMap();
      List ftp_nodes = fNode.selectNodes("comcat-config/ftp");
      Iterator ftp_locations = ftp_nodes.iterator();
      while ( ftp_locations.hasNext() ) {
        Node ftpNode = ( Node ) ftp_locations.next();
        String id = "";
        String host = "";
        String login = "";
        String classname= "";
        String pwd = "";
        String transferMod = "";
        FtpInfo f = new FtpInfo();
        // Defaults for an ftp element that has no port or ftp-frequency child: port 21 and a
        // frequency of 3, which becomes 180000 ms further down.
        int freq = 3;
        int port = 21;
        
        // id and handler are attributes of the ftp element, while host, login, password,
        // transfer-mode and stop-file are child elements; a missing child gives "" through
        // getNodeText.
        id = (( Element ) ftpNode).attributeValue("id");
        classname = (( Element) ftpNode).attributeValue( sXpEprimeFtpHandler );
        host = getNodeText(ftpNode, sXpEprimeFtpHost);
        login = getNodeText(ftpNode, sXpEprimeFtpLogin);    
        pwd = getNodeText(ftpNode, sXpEprimeFtpPwd);
        transferMod = getNodeText(ftpNode,sXpTransferMode);
        
        String stopFile = getNodeText(ftpNode,sXpStopFile);
        String _tmpStr = "";
        Element _n  = (Element) ftpNode.selectSingleNode(sXpEprimeFtpPort);
        if ( _n != null ) {
          _tmpStr = _n.getTextTrim();
          // Text that is not an integer, including an empty port element, is printed and rethrown
          // as a RuntimeException, which stops the loop.
          try {
            port = Integer.parseInt( _tmpStr );
          } catch ( Exception ee) {
            ee.printStackTrace();
            throw new RuntimeException("Invalid FTP port value!");
          } 
        }
        
        
        _n = (Element) ftpNode.selectSingleNode(sXpEprimeFtpFrequency);
        if ( _n != null ) {
          _tmpStr = _n.getTextTrim();
          try {
            // Parsed as whole minutes; non-numeric text ends in a RuntimeException in the same way
            // as the port.
            freq = Integer.parseInt(_tmpStr);
          } catch ( Exception ee) {
            ee.printStackTrace();
            throw new RuntimeException("Invalid FTP frequancy upload value!");
          } 
        }    
    
        HashMap directories = new HashMap();
        // Each directory child maps its id attribute to its trimmed text, and a repeated id keeps
        // the last one; a directory element without an id attribute throws a NullPointerException
        // at attribute("id").getText().
        List directories_nodes = ftpNode.selectNodes(sXpEprimeFtpDir);
        Iterator directories_items = directories_nodes.iterator();
        while (directories_items.hasNext()) {
          Node dirNode = (Node) directories_items.next();
          String dirValue = (( Element ) dirNode).getTextTrim();
          String dir_id = (( Element ) dirNode).attribute("id").getText();
          directories.put( dir_id, dirValue );
        }
        
        
        
        f.setHost( host );
        f.setLogin( login );
        f.setPassword( pwd );
        f.setPort( port);
        // frequency is configured in minutes
        f.setCatalogUploadFrequency( freq * 60 * 1000);
        f.setDirectories( directories );
        f.setClassHandlerName( classname );
        f.setTransferMode(transferMod);
        f.setStopFlag(stopFile);        
        // A later ftp element with the same id replaces the earlier one in the map.
        ftpLocations.put(id, f);
      
      }
    }    
    
    // Returns null when no ftp element carries the requested id.
    return (FtpInfo) ftpLocations.get(_id);
    
  }

  public HashMap getContentDirectories() {
      // Built anew on every call and mapping each folder's locale attribute to its untrimmed text;
      // a repeated locale keeps the last value, and a folder without a locale attribute is stored
      // under a null key.
      HashMap result = new HashMap();
      List dir_nodes = fNode.selectNodes(sXpContenDirectories);
      if (dir_nodes != null){
          Iterator directories = dir_nodes.iterator();
          while( directories.hasNext() ) {
              Node node = (Node) directories.next();
              String locale = (( Element ) node).attributeValue("locale" );
              String value = node.getText();
              result.put( locale, value );
         }         
      }
      return result;
  }
  
  public String getContentDictionaryPattern(){
      // Not cached: each call reads comcat-config/content/dictionary-pattern again and throws if
      // it is empty.
      String result = getString(sXpContenDictionary);
      if( StrUtil.isEmpty( result ) )
          throw new RuntimeException( sXpContenDictionary + " has not been defined in the config file");
      return result;
  }

  public FtpInfo getECfgFtpInfo() {
    // Delegates to getFtpInfo with id "ecfg"; a null result is not cached, but later calls only
    // hit the already built map.
    if ( fECfgFtpInfo == null )
      fECfgFtpInfo = getFtpInfo("ecfg");
    return fECfgFtpInfo;
  }


  public String getPdapiMerchantName() {
    // The guard tests the non-empty XPath constant, so it always passes: the value is read and
    // checked on every call, and the field just holds the last value read. The other Pdapi, Prs
    // connection and easyconfig getters below follow this same pattern.
    if ( !StrUtil.isEmpty(sXpPdapiMerchantName))  {
      String merchantName = getString(sXpPdapiMerchantName);
      if ( StrUtil.isEmpty( merchantName) )
        throw new RuntimeException(sXpPdapiMerchantName + " has not been defined in the config file");
      fPdapiMerchantName = merchantName;
    }
    return fPdapiMerchantName;
  }
  
  public String getPdapiMerchantSignature() {
    // Read and checked on every call, as in getPdapiMerchantName; a missing signature throws.
    if ( !StrUtil.isEmpty(sXpPdapiMerchantSignature))  {
      String merchantSignature = getString(sXpPdapiMerchantSignature);
      if ( StrUtil.isEmpty( merchantSignature) )
        throw new RuntimeException(sXpPdapiMerchantSignature + " has not been defined in the config file");
      fPdapiMerchantSignature = merchantSignature;
    }
    return fPdapiMerchantSignature;
  }

  
  public String getPdapiMerchantType() {
    // Read on every call from comcat-config/pdapi/type; an empty value throws.
    if ( !StrUtil.isEmpty(sXpPdapiMerchantType))  {
      String merchantType = getString(sXpPdapiMerchantType);
      if ( StrUtil.isEmpty( merchantType) )
        throw new RuntimeException(sXpPdapiMerchantType + " has not been defined in the config file");
      fPdapiMerchantType = merchantType;
    }
    return fPdapiMerchantType;
  }

  public String getPdapiURL() {
    // Read on every call from comcat-config/pdapi/url; an empty value throws.
    if ( !StrUtil.isEmpty(sXpPdapiURL))  {
      String url = getString(sXpPdapiURL);
      if ( StrUtil.isEmpty( url) )
        throw new RuntimeException(sXpPdapiURL + " has not been defined in the config file");
      fPdapiURL = url;
    }
    return fPdapiURL;
  }  
  
  public String getPdapiMail() {
    // Read on every call from comcat-config/pdapi/mail, which getPdapiMailList then splits.
    if ( !StrUtil.isEmpty(sXpPdapiMail))  {
      String url = getString(sXpPdapiMail);
      if ( StrUtil.isEmpty( url) )
        throw new RuntimeException(sXpPdapiMail + " has not been defined in the config file");
      fPdapiMail = url;
    }
    return fPdapiMail;
  }
  
  
  public List getPdapiMailList(){
    // Splits on commas in the same way as getSysAdminEmailList, so "a,b" gives two entries; a
    // missing mail entry throws.
    String pdapiEmailList = getPdapiMail();
    return StrUtil.split(pdapiEmailList, ",");    	
  }
  
  
  public String getPrsMaxClientConnections(){
    // Returned as raw text and read again on each call; callers convert it to a number.
    if ( !StrUtil.isEmpty(sXpPrsMaxClientConnections))  {
      String maxClientConnections = getString(sXpPrsMaxClientConnections);
      if ( StrUtil.isEmpty( maxClientConnections) )
        throw new RuntimeException(sXpPrsMaxClientConnections + " has not been defined in the config file");
      fPrsMaxClientConnections = maxClientConnections;
    }
    return fPrsMaxClientConnections;
  }

  public String getPrsSapClientID(){
    // Read on every call, like the other Prs connection settings below it.
    if ( !StrUtil.isEmpty(sXpPrsSapClientID))  {
      String prsSapClientId = getString(sXpPrsSapClientID);
      if ( StrUtil.isEmpty( prsSapClientId) )
        throw new RuntimeException(sXpPrsSapClientID + " has not been defined in the config file");
      fPrsSapClientID = prsSapClientId;
    }
    return fPrsSapClientID;
  }

  public String getPrsEccUserId(){
    // Read on every call from comcat-config/prs/eccUserId; an empty value throws.
    if ( !StrUtil.isEmpty(sXpPrsEccUserId))  {
      String prsEccUserId = getString(sXpPrsEccUserId);
      if ( StrUtil.isEmpty( prsEccUserId) )
        throw new RuntimeException(sXpPrsEccUserId + " has not been defined in the config file");
      fPrsEccUserId = prsEccUserId;
    }
    return fPrsEccUserId;
  }

  public String getPrsEccPassword(){
    // Read on every call from comcat-config/prs/eccPassword; an empty value throws.
    if ( !StrUtil.isEmpty(sXpPrsEccPassword))  {
      String prsEccPassword = getString(sXpPrsEccPassword);
      if ( StrUtil.isEmpty( prsEccPassword) )
        throw new RuntimeException(sXpPrsEccPassword + " has not been defined in the config file");
      fPrsEccPassword = prsEccPassword;
    }
    return fPrsEccPassword;
  }

  public String getPrsLanguage(){
    // Read on every call from comcat-config/prs/language; an empty value throws.
    if ( !StrUtil.isEmpty(sXpPrsLanguage))  {
      String prsLanguage = getString(sXpPrsLanguage);
      if ( StrUtil.isEmpty( prsLanguage) )
        throw new RuntimeException(sXpPrsLanguage + " has not been defined in the config file");
      fPrsLanguage = prsLanguage;
    }
    return fPrsLanguage;
  }

  public String getPrsServerName(){
    // Read on every call from comcat-config/prs/servername; an empty value throws.
    if ( !StrUtil.isEmpty(sXpPrsServerName))  {
      String prsServerName = getString(sXpPrsServerName);
      if ( StrUtil.isEmpty( prsServerName) )
        throw new RuntimeException(sXpPrsServerName + " has not been defined in the config file");
      fPrsServerName = prsServerName;
    }
    return fPrsServerName;
  }

  public String getPrsSapSystemNumber(){
    // Read on every call from comcat-config/prs/sapsystemnumber; an empty value throws.
    if ( !StrUtil.isEmpty(sXpPrsSapSystemNumber))  {
      String prsSapSystemNumber = getString(sXpPrsSapSystemNumber);
      if ( StrUtil.isEmpty( prsSapSystemNumber) )
        throw new RuntimeException(sXpPrsSapSystemNumber + " has not been defined in the config file");
      fPrsSapSystemNumber = prsSapSystemNumber;
    }
    return fPrsSapSystemNumber;
  }
  
  public String getProvisionerConfFilePath() {
    // Once a non-empty path is cached it is returned directly, so getPath runs only until the
    // first success.
    if ( !StrUtil.isEmpty(fProvisionerConf) )
      return fProvisionerConf;
    if ( !StrUtil.isEmpty(sXpProvisionerConf) ) {
      String file_path = getPath(sXpProvisionerConf);
      if ( StrUtil.isEmpty( file_path) )
        throw new RuntimeException(sXpProvisionerConf + " has not been defined in the config file");
      fProvisionerConf = file_path;
    }
    return fProvisionerConf;
  }

  public Date getDevelopmentTime() {
    // The body runs once per instance because the flag is set before parsing; after a parse
    // failure has thrown, later calls return null without throwing again.
    if ( !fCheckedDevTime ) {
      fCheckedDevTime = true;
      Node dev_time_node = fNode.selectSingleNode(sXpDevTime);
      if (dev_time_node != null ) {
        String dev_time_str = (( Element ) dev_time_node).getTextTrim();
        if ( dev_time_str != null ) {
          // The text must carry minute precision in this exact layout, and it is read in the JVM
          // default time zone.
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
          try {
            fDevTime = dateFormat.parse(dev_time_str);
          } catch ( ParseException pe ) {
            throw new RuntimeException("Invalid format format development time in " + sXpDevTime + 
                                        ". Expected format: yyyy-MM-dd HH:mm. Error: " + pe.getMessage());
          }
          if ( fDevTime != null ) {
            StringBuffer msgBf = new StringBuffer("Using ");
            msgBf.append(fDevTime);
            msgBf.append(" as the current time. Might be running in test mode. Please comment out ");
            msgBf.append(sXpDevTime);
            msgBf.append(" property in config file when test is over");
            // Each successful parse sends one warning through ErrorNotificationUtil with
            // W_CURRENT_TIME_CHANGED, so the time override is reported at most once per instance.
            ErrorNotificationUtil.handleError(this.getClass().getName(), ErrorNotificationRequesID.W_CURRENT_TIME_CHANGED, "getDevelopmentTime", msgBf.toString() );
          }
        }
      }
      fCheckedDevTime = true;
     }   
   return fDevTime;
  };

  public String getIPCSoapURL() {
    // No caching: each call reads comcat-config/ecfg/soapURL and throws when it is empty.
    String url = "";
    if ( !StrUtil.isEmpty(sXpIpcSoapURL ) ) {
      url = getString(sXpIpcSoapURL);
      if ( StrUtil.isEmpty( url) )
        throw new RuntimeException(sXpIpcSoapURL + " has not been defined in the config file");
    }
    return url;
  };
  
  public String getIPCRequestTimeOut() {
    // Returned as text and read on each call; a missing timeout throws.
    String requestTimeOut = "";
    if ( !StrUtil.isEmpty(sXpIpcRequestTimeOut ) ) {
        requestTimeOut = getString(sXpIpcRequestTimeOut);
      if ( StrUtil.isEmpty( requestTimeOut) )
        throw new RuntimeException(sXpIpcRequestTimeOut + " has not been defined in the config file");
    }
    return requestTimeOut;
  };
  
  public String getPrsAddUpdate() {
    // Optional entry with no exception; a null from getString is not cached, so the tree is read
    // again on the next call.
    if (fPrsAddUpdate == null) {
        fPrsAddUpdate  = getString(PRS_ADD_UPDATE);
      }
    return fPrsAddUpdate;
  };
  
 public String getPrsDelete() {
    // Same optional, null-checked caching as getPrsAddUpdate, for action-delete.
    if (fPrsDelete == null) {
        fPrsDelete  = getString(PRS_DELETE);
      }
    return fPrsDelete;
  };
   
  
  public String getIPCMaxConfigsInRequest() {
    // Returned as text and read on each call; callers parse the count.
    String maxCfgsInReq = "";
    if ( !StrUtil.isEmpty(sXpIpcMaxCfgsInRequest ) ) {
      maxCfgsInReq = getString(sXpIpcMaxCfgsInRequest);
      if ( StrUtil.isEmpty( maxCfgsInReq ) )
        throw new RuntimeException(sXpIpcMaxCfgsInRequest + " has not been defined in the config file");
    }
    return maxCfgsInReq;
  }

  public String getIPCResponseXPATH() {
    // Returns the XPath expression stored in the config, not the result of evaluating it.
    String xPath = "";
    if ( !StrUtil.isEmpty(sXpIpcXPATH ) ) {
      xPath = getString( sXpIpcXPATH );
      if ( StrUtil.isEmpty( xPath ) )
        throw new RuntimeException(sXpIpcXPATH + " has not been defined in the config file");
    }
    return xPath;
  }




  public boolean getEasyConfigSendSuccessEmails() {
    // Read on every call, and only "yes" in any case gives true; "true" or "y" give false, unlike
    // isOnDevelopment.
    if ( !StrUtil.isEmpty(sXpEasyConfigSendSuccessEmails ) ) {
      String sendSuccessEmails = getString( sXpEasyConfigSendSuccessEmails );
      if ( StrUtil.isEmpty(sendSuccessEmails) )
        throw new RuntimeException(sXpEasyConfigSendSuccessEmails + " has not been defined in the config file");
      if ( sendSuccessEmails.equalsIgnoreCase("yes" ) )
        fEasyConfigSendSuccessEmails = true;
      else
        fEasyConfigSendSuccessEmails = false;        
    }
    return fEasyConfigSendSuccessEmails;
  }

  public String getEasyConfigEmailToList() {
    // Read on every call; the field only keeps the last value read.
    if ( !StrUtil.isEmpty(sXpEasyConfigEmailToList ) ) {
      String emailToList = getString(sXpEasyConfigEmailToList);
      if ( StrUtil.isEmpty( emailToList) )
        throw new RuntimeException(sXpEasyConfigEmailToList + " has not been defined in the config file");
      fEasyConfigEmailToList = emailToList;
    }
    return fEasyConfigEmailToList;
  }
     
    
    private void init() {
        // Uses the inherited home and config directory getters and then getLogDir, so all three
        // are resolved and cached while the node constructor runs.
        getHomeDir();
        getConfigDir();
        getLogDir();
    }
    
    
  public String getEprimePubUrl() {
       // Cached after the first non-empty read of the eprime publisher stop URL.
       if (StrUtil.isEmpty(fEprimePubUrl)){
           fEprimePubUrl = getString( sXpEprimePubUrl);
           if (StrUtil.isEmpty(fEprimePubUrl))
               throw new RuntimeException(sXpEprimePubUrl + " has not been defined in the config file");
       }
       return fEprimePubUrl;
  }

  public String getIscsPubUrl() {
       // Cached after the first non-empty read of the iscs publisher stop URL.
       if (StrUtil.isEmpty(fIscsPubUrl)){
           fIscsPubUrl = getString( sXpIscsPubUrl);
           if (StrUtil.isEmpty(fIscsPubUrl))
               throw new RuntimeException(sXpIscsPubUrl + " has not been defined in the config file");
       }
       return fIscsPubUrl;
  }

  public String getPiperlitePubUrl() {
       // Cached after the first non-empty read of the piperlite publisher stop URL.
       if (StrUtil.isEmpty(fPiperlitePubUrl)){
           fPiperlitePubUrl = getString( sXpPiperlitePubUrl);
           if (StrUtil.isEmpty(fPiperlitePubUrl))
               throw new RuntimeException(sXpPiperlitePubUrl + " has not been defined in the config file");
       }
       return fPiperlitePubUrl;
  }

    private void getLocales( String xPath, HashSet localesSet ) {
        // Adds the untrimmed text of every node matching xPath to the caller's set, changing it in
        // place; duplicate locales collapse into one.
        List locales_nodes = fNode.selectNodes(xPath);
        Iterator locales_itr = locales_nodes.iterator();
          while( locales_itr.hasNext() ) {
            Node node = (Node) locales_itr.next();
            String locale = node.getText();
            localesSet.add( locale );
         }         
      }

                
  
  /*HP Service Manager related properties*/
  public String getHPSCEmailServer(){
    // Cached after the first non-empty read; the value is checked in a local before the field is
    // set, so a failure leaves the cache empty for a retry.
    if(StrUtil.isEmpty(fHPSCEmailServer)){
      String HPSCEmailServer = getString( sXpHPSCEmailServer);
      if (StrUtil.isEmpty(HPSCEmailServer) )
        throw new RuntimeException(sXpHPSCEmailServer+ " has not been defined in the config file");
      fHPSCEmailServer = HPSCEmailServer;
    }
    return fHPSCEmailServer;
  }
  
  public String getHPSCConfigurationItem(){
    // Same local-then-cache pattern as getHPSCEmailServer, for configurationItem.
    if(StrUtil.isEmpty(fHPSCConfigurationItem)){
      String HPSCConfigurationItem = getString( sXpHPSCConfigurationItem);
      if (StrUtil.isEmpty(HPSCConfigurationItem) )
        throw new RuntimeException(sXpHPSCConfigurationItem+ " has not been defined in the config file");
      fHPSCConfigurationItem = HPSCConfigurationItem;
    }
    return fHPSCConfigurationItem;
  }  
  
  
  public String getHPSCImpact(){
    // Same local-then-cache pattern, reading comcat-config/hpsc-notify/impact.
    if(StrUtil.isEmpty(fHPSCImpact)){
      String HPSCImpact = getString( sXpHPSCImpact);
      if (StrUtil.isEmpty(HPSCImpact) )
        throw new RuntimeException(sXpHPSCImpact+ " has not been defined in the config file");
      fHPSCImpact = HPSCImpact;
    }
    return fHPSCImpact;
  }  

  
  public String getHPSCAssignedWorkgroup(){
    // Same local-then-cache pattern, reading assignedWorkgroup.
    if(StrUtil.isEmpty(fHPSCAssignedWorkgroup)){
      String HPSCAssignedWorkgroup = getString( sXpHPSCAssignedWorkgroup);
      if (StrUtil.isEmpty(HPSCAssignedWorkgroup) )
        throw new RuntimeException(sXpHPSCAssignedWorkgroup + " has not been defined in the config file");
      fHPSCAssignedWorkgroup = HPSCAssignedWorkgroup;
    }
    return fHPSCAssignedWorkgroup;
  }  
  
  public String getHPSCCategory(){
    // Same local-then-cache pattern, reading category.
    if(StrUtil.isEmpty(fHPSCCategory)){
      String HPSCCategory = getString( sXpHPSCCategory);
      if (StrUtil.isEmpty(HPSCCategory) )
        throw new RuntimeException(sXpHPSCCategory+ " has not been defined in the config file");
      fHPSCCategory = HPSCCategory;
    }
    return fHPSCCategory;
  }  
  
  public String getHPSCSubCategory(){
    // Same local-then-cache pattern, reading subcategory.
    if(StrUtil.isEmpty(fHPSCSubCategory)){
      String HPSCSubCategory = getString( sXpHPSCSubCategory);
      if (StrUtil.isEmpty(HPSCSubCategory) )
        throw new RuntimeException(sXpHPSCSubCategory+ " has not been defined in the config file");
      fHPSCSubCategory = HPSCSubCategory;
    }
    return fHPSCSubCategory;
  }
  
  /**
   * Looks up comcat-config/hpsc-notify/emails/ followed by the given name; for example, "feed"
   * reads comcat-config/hpsc-notify/emails/feed. When that entry is missing or empty it falls back
   * to the emails/default entry.
   */
  public String getHPSCLoadContact(String loadcontact){
    // Caches per name in fHPSCLoadContacts; the fallback value is also stored under the requested
    // name, so later calls for that name skip both lookups.
    if(StrUtil.isEmpty((String)fHPSCLoadContacts.get(loadcontact))){
      // The two-argument getString is called with null as its second argument, so that an absent
      // entry can lead to the default-contact fallback below.
      String HPSCBasicContentContact = getString( sXpHPSCBasicContentContact + loadcontact, null);
    if (StrUtil.isEmpty(HPSCBasicContentContact) )
      HPSCBasicContentContact = getHPSCDefaultContact(loadcontact);
    fHPSCLoadContacts.put(loadcontact, HPSCBasicContentContact);
    }
    return (String)fHPSCLoadContacts.get(loadcontact);
  }

  /*If the contact email list is not found, use the default contact list*/
  public String getHPSCDefaultContact(String loadContactInfo){
    // One cached default serves every name; the argument appears only in the error message, which
    // names both the requested path and the default path.
    if(StrUtil.isEmpty(fHPSCBasicContentContact)){
      String HPSCBasicContentContact = getString( sXpHPSCBasicContentContact + HPSCdefaultContact);
    if (StrUtil.isEmpty(HPSCBasicContentContact) )
      throw new RuntimeException(sXpHPSCBasicContentContact + loadContactInfo + " has not been defined in the config file. Default info " + sXpHPSCBasicContentContact + HPSCdefaultContact + "has not worked too");
    fHPSCBasicContentContact = HPSCBasicContentContact;
    }
    return fHPSCBasicContentContact;
  }  
  
  
   public String getProgramCustomer(String regionCode) {
            // The absolute XPath is evaluated against the whole document from its root.
            List customer_nodes = fNode.selectNodes(sXpProgramCustomers);
            if (customer_nodes != null){
               Iterator customers = customer_nodes.iterator();
               while( customers.hasNext() ) {
                 Node cust_node = (Node) customers.next();
                 String region =  (( Element ) cust_node).attributeValue("Region");
                 String value = cust_node.getText();
                 // The first element whose Region attribute equals regionCode exactly, case
                 // included, wins; regionCode must not be null, since equals is called on it; the
                 // result is null when nothing matches.
                 if(regionCode.equals(region)){
                	 return value;
                 }
               }         
              }
            
           return null;
  }
  
  ///////////////////////////////////////////////////////////////////
 
    private String fHomeDir = null;
    /**
     * Lazy caches for the getters above; null, or empty for the getters guarded by isEmpty, means
     * the value has not been read yet.
     */
    private String fConfigDir = null;
    private String fEprimeDataDir = null;
    private String fLogDir = null;
    private String fTmpDir = null;
    private String fOutPutDataDir = null;
    private String fHPSBOutPutDataDir = null;
    private String fOutPutArchiveDir = null;
    private String fMvcOutPutArchiveDir = null;
    private String fBuildType = null;
    private String fPrsTHProviderUrl = null;
    private String fStageConfigFile = null;
    private String fRunTimeConfigFile = null;
    private String fEmailServer = null;
    private String fWWComcatEmail = null;
    private String fSysAdminEmails = null;
    private Map fDBInfoMap = new HashMap();
    private DBInfo fDBInfo = null;
    private String fOnDev = null;
    private Date fDevTime = null;
    /**
     * Lets getDevelopmentTime parse the element and send its notification at most once per
     * instance.
     */
    private boolean fCheckedDevTime = false;
    private String fRegion = null;
    private String fNoOfFailures = null;
    private String fTimeInterval = null;
    private String fECfgDataDir = null;
    private FtpInfo fECfgFtpInfo = null;
	 
    /**
     * Maps each ftp id to its FtpInfo; stays null until the first getFtpInfo call builds it.
     */
    private HashMap ftpLocations =  null;
	private String fEprimErrHandlerUrl = null;
	private String fIscsErrHandlerUrl = null;
	private String fPiperLiteErrHandlerUrl = null;
	private String fPiperLiteUploadUrl = null;
	private String fIscsUploadUrl = null;
	private String fCarePackConfigFile = null;
	private String fPdapiMerchantName = null;
	private String fPdapiMerchantSignature = null;
	private String fPdapiMerchantType = null;
	private String fPdapiURL = null;
	private String fPdapiMail = null;
	private String fProvisionerConf = null;
	private String fPrsMaxClientConnections = null;
    private String fPrsSapClientID = null;
    private String fPrsEccUserId = null;
    private String fPrsEccPassword = null;
    private String fPrsLanguage = null;
    private String fPrsServerName = null;
    private String fPrsSapSystemNumber = null;
    private String fPrsExceptionEmailsTo = null;
    private String fPrsExceptionEmailsFrom = null;
    private String fPrsAddUpdate = null;
    private String fPrsDelete = null;
	private String fExpressConfigFile = null;
    private String fCatalogArchiveRootDir = null; 
    private String fBundleReportRootDir = null;
    
    
    /**
     * XPath expressions evaluated relative to the node the instance was built from; a few, such as
     * sXpProgramCustomers, start with a slash and are absolute.
     */
    private static final String sXpHomeDir = "comcat-config/home-dir";
    private static final String sXpConfigDir = "comcat-config/dirs/config-dir";
    private static final String sXpRegion = "comcat-config/region";
    private static final String sXpLogDir = "comcat-config/dirs/log-dir";
    private static final String sXpOutPutDataDir = "comcat-config/dirs/output-data-dir";
    private static final String sXpOutPutArchiveDir = "comcat-config/dirs/output-archive-dir";
    private static final String sXpMvcOutPutArchiveDir = "comcat-config/dirs/mvc-output-archive-dir";
    private static final String sXpTmpDir = "comcat-config/dirs/tmp-dir";
    private static final String sXpStageConfig = "comcat-config/config-files/stage-conf";
    private static final String sXpRunTimeConfig = "comcat-config/config-files/runtime-conf";
    private static final String sXpSysAdminEmailList = "comcat-config/email/sys-admin-emails";
    private static final String sXpEmailServer = "comcat-config/email/email-server";
    private static final String sXpWWComcatEmail = "comcat-config/email/wwcomcat-email";
    private static final String sXpECfgDataDir = "comcat-config/dirs/ecfg-data-dir";
    private static final String sXpDBList = "comcat-config/db-list";    
    private static final String sXpOnDev = "comcat-config/on-development";
    private static final String sXpDevTime = "comcat-config/development-time";
    private static final String sXpFullLoadParameters = "comcat-config/full-load-params";
    private static final String sXpNumberOfFailures = "comcat-config/full-load-params/num-failures";
    private static final String sXpTimeInterval = "comcat-config/full-load-params/interval";

    
    /*comcat publisher related configuration*/
	private static  final String sXpPublisherConfiguration = "comcat-config/publisher"; 
	private static final String sXpRichContentConfiguration = "comcat-config/rich-content";
	private static final String sXpThreadPoolSizeAttribute = "threadpool";
	private static final String sXpTimeoutAttribute = "timeout";
	private static final String sXpJmxPortValue = "jmxport";
	private static final String sXpSysThreadPoolValue = "systhreadpool";
	
	private static final String sXpCommonOid =  "commonOid";
	private static final String sXpNewLocales =  "newLocales";
	private static final String sXpMaxCatalogs =  "maxCatalogs";
	private static final String sXpMaxCsSla =  "maxcssla";
		
	private static final String sXpPublisherFormatsXpath = "format";
	private static final String sXpPublisherEventsXpath = "event_type/handler";
	private static final String sXpFormatNameAttribute =  "name";
    private static final String sXpFormatHandlerAttribute = "handler"; 
  
   //hierarchy members
    private static final String sXpPublisherHierarchiesXpath = "hierarchy";
    private static final String sXpPublisherFilenamesXpath = "files/file";
    private static final String sXpHierarchyCountryAttributeXpath = "country";
	private static final String sXpHierarchyNameXpath = "/comcat-config/publisher/format/hierarchy/name";
	private static final String sXpHierarchyTypeXpath = "/comcat-config/publisher/format/hierarchy/type";
  
    //content directory strings
    private static final String sXpContenDirectories = "comcat-config/content/content_file_locations/content_folder";
    private static final String sXpContenDictionary = "comcat-config/content/dictionary-pattern";
    
    private static final String sXpProvisionerConf = "comcat-config/provisioner";
    /**
     * Names relative to a single ftp element: handler is read as an attribute, the rest as child
     * elements.
     */
    private static final String sXpEprimeFtpHost = "host";
    private static final String sXpEprimeFtpLogin = "login";
    private static final String sXpEprimeFtpPwd = "password";
    private static final String sXpEprimeFtpPort = "port";
    private static final String sXpEprimeFtpDir = "directory";
    /**
     * Value given in minutes and turned into milliseconds by getFtpInfo.
     */
    private static final String sXpEprimeFtpFrequency = "ftp-frequency";
    private static final String sXpEprimeFtpHandler = "handler";
    private static final String sXpTransferMode = "transfer-mode";
    private static final String sXpStopFile = "stop-file";

    private static final String sXpEprimErrHandlerUrl = "comcat-config/eprime/errHandler-url";
    private static final String sXpIscsErrHandlerUrl = "comcat-config/iscs/errHandler-url";
    private static final String sXpPiperLiteTriggerUrl = "comcat-config/piperlite/trigger-url";
    private static final String sXpPiperLiteUploadUrl = "comcat-config/piperlite/upload-trigger-url";	
    private static final String sXpIscsUploadUrl = "comcat-config/iscs/upload-trigger-url";	

    /*Hpsbd output data directory configuration string*/
    private static final String sXpHpsbOutPutDataDir = "comcat-config/hpsb-output-data-dir";
    private static final String sXpBuildType = "comcat-config/build-type";  
    private static final String sXpPrsThProviderUrl = "comcat-config/prs/testHarnessProviderUrl";
    
    /*Config url for accessing pdapi. These includes Merchant Information Element, signature, 
     *type of merchant and the URL for sending the pdapi notification*/
    private static final String sXpPdapiMerchantName = "comcat-config/pdapi/merchant";
    private static final String sXpPdapiMerchantSignature = "comcat-config/pdapi/signature";
    private static final String sXpPdapiMerchantType = "comcat-config/pdapi/type";
    private static final String sXpPdapiURL = "comcat-config/pdapi/url";
    private static final String sXpPdapiMail = "comcat-config/pdapi/mail";
    
    /*Config url for finding out carepack files*/
    private static final String sXpCarePackConfig = "comcat-config/config-files/carepack-conf";
    
    private static final String sXpIpcSoapURL = "comcat-config/ecfg/soapURL";
    private static final String sXpIpcRequestTimeOut = "comcat-config/ecfg/timeout";
    private static final String sXpIpcMaxCfgsInRequest = "comcat-config/ecfg/MaxCfgsInRequest";
    private static final String sXpIpcXPATH = "comcat-config/ecfg/XPATH";

    
    private static final String sXpPrsMaxClientConnections = "comcat-config/prs/maxclientconnections";
    private static final String sXpPrsSapClientID = "comcat-config/prs/sapclientID";
    private static final String sXpPrsEccUserId = "comcat-config/prs/eccUserId";
    private static final String sXpPrsEccPassword = "comcat-config/prs/eccPassword";
    private static final String sXpPrsLanguage = "comcat-config/prs/language";
    private static final String sXpPrsServerName = "comcat-config/prs/servername";
    private static final String sXpPrsSapSystemNumber = "comcat-config/prs/sapsystemnumber";
    private static final String PRS_ADD_UPDATE = "comcat-config/prs-action/action-addupdate";
    private static final String PRS_DELETE = "comcat-config/prs-action/action-delete"; 
	
    /*Express config*/
    private static final String sXpExpressConfig = "comcat-config/config-files/express-conf";

	private static final String sXpArchiveRootDir = "comcat-config/catalog-archive/root-dir";
	private static final String sXpBundleReportRootDir = "comcat-config/report-archive/bundle/root-dir";
	
	private static final String sXpEasyConfigSendSuccessEmails = "comcat-config/easyconfig/sendsuccessemails";
	private static final String sXpEasyConfigEmailToList = "comcat-config/easyconfig/emailtolist";
	/**
	 * A primitive that stays false until getEasyConfigSendSuccessEmails reads the entry.
	 */
	private boolean fEasyConfigSendSuccessEmails;
	private String fEasyConfigEmailToList = null;
	
    private String fEprimePubUrl = null;
    private String fIscsPubUrl = null;
    private String fPiperlitePubUrl = null;
    
    private static final String sXpEprimePubUrl = "comcat-config/eprime-publisher-stop-url";
    private static final String sXpIscsPubUrl = "comcat-config/iscs-publisher-stop-url";
    private static final String sXpPiperlitePubUrl = "comcat-config/ppl-publisher-stop-url";
    private static final String sXpePrimeLocales = "comcat-config/eprime/locales/locale";
    private static final String sXpISCSLocales = "comcat-config/iscs/locales/locale";
    private static final String sXpPiperliteLocales = "comcat-config/piperlite/locales/locale";
    private static HashSet ePrimeLocales = null;
    private static HashSet iscsLocales = null;    
    private static HashSet piperliteLocales = null;    
    
    
    /*HPSM Related configuration*/
    private String fHPSCEmailServer = null;
    private String fHPSCConfigurationItem = null;
    private String fHPSCImpact = null;
    private String fHPSCAssignedWorkgroup = null;
    private String fHPSCCategory = null;
    private String fHPSCSubCategory = null; 
    private String fHPSCBasicContentContact = null;
    /**
     * Per-name cache of contact lists used by getHPSCLoadContact, including fallback values.
     */
    private Map fHPSCLoadContacts = new HashMap();
    /**
     * Name appended to the emails/ path for the fallback contact list.
     */
    private static String HPSCdefaultContact = "default";
    
    
    private static final String sXpHPSCEmailServer = "comcat-config/hpsc-notify/emailserver";
    private static final String sXpHPSCConfigurationItem = "comcat-config/hpsc-notify/configurationItem";
    private static final String sXpHPSCImpact = "comcat-config/hpsc-notify/impact";
    private static final String sXpHPSCAssignedWorkgroup = "comcat-config/hpsc-notify/assignedWorkgroup";
    private static final String sXpHPSCCategory = "comcat-config/hpsc-notify/category";
    private static final String sXpHPSCSubCategory = "comcat-config/hpsc-notify/subcategory";
    /**
     * Ends with a slash so that a contact name can be appended directly; "default" gives
     * comcat-config/hpsc-notify/emails/default.
     */
    private static final String sXpHPSCBasicContentContact = "comcat-config/hpsc-notify/emails/";
    
    private static final String sXpProgramCustomers = "/comcat-config/eprime/GenericProgramCustomers/GenericProgramCustomer";
}

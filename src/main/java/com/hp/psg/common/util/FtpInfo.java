/*
 * Mutable holder of FTP connection settings: host, login, password, port, transfer mode, a handler
 * class name, a stop flag, an upload interval and a map of directory paths keyed by id. Each field
 * is stored and returned exactly as set, with no checks.
 */
package com.hp.psg.common.util;

import java.util.HashMap;

public class FtpInfo {
  private String host;
  private String login;
  private String password;
  /**
   * Stays 0 until setPort is called.
   */
  private int port;
  private HashMap directories;
  private int catalogUploadFrequency = 1500000; // 25 minute time lapse
  private String classHandlerName;
  private String transferMode;
  private String stopFlag;
  
  public FtpInfo() {
    // Starts with an empty map, so getDirectory returns null instead of failing before
    // setDirectories is called.
    directories = new HashMap();
  }

  public String getHost() {
    return host;
  }

  public String getLogin() {
    return login;
  }
  
  public String getPassword() {
    return password;
  }

  public int getPort() {
    return port;
  }

  /**
   * Returns null for an id with no entry; stored values must be Strings or the cast fails.
   */
  public String getDirectory(String id) {
    return ((String) directories.get(id));
  }

  public int getCatalogUploadFrequency() {
    return catalogUploadFrequency;
  }

  public String getClassHandlerName() {
    return classHandlerName;
  }

  public void setHost(String value) {
    host = value;
  }

  public void setLogin(String value) {
    login = value;
  }
  
  public void setPassword(String value) {
    password = value;
  }

  public void setPort(int value) {
    port = value;
  }
  
  public void setDirectories(HashMap value) {
    // Keeps the caller's map itself, so later changes to that map are seen here; passing null
    // makes getDirectory throw.
    directories = value;
  }
  
  /**
   * Set the catalogUploadFrequency
   * 
   * Method setCatalogUploadFrequency
   *
   * @param  int value - number of milliseconds between successive uploads of the catalog image to remote server
   * 
   *  
   */
  public void setCatalogUploadFrequency(int value) {
    catalogUploadFrequency = value;
  }
  
  public void setClassHandlerName(String value) {
    classHandlerName = value;
  }

  /**
   * @return Returns the transferMode.
   */
  public String getTransferMode() {
      return transferMode;
  }
  /**
   * @param transferMode The transferMode to set.
   */
  public void setTransferMode(String transferMode) {
      this.transferMode = transferMode;
  }

public String getStopFlag() {
      return stopFlag;
}

public void setStopFlag(String stopFlag) {
      this.stopFlag = stopFlag;
}
 }

/*
 * Uploads files or streams to an FTP server with the oroinc FTPClient, connecting either directly
 * or through a SOCKS proxy set as a JVM-wide system property. connect records the server and
 * credentials, tries one mode, falls back to the other, then logs in. send reconnects in the
 * remembered mode if needed, picks the transfer type and passive or active mode, stores the data,
 * and disconnects in a finally block. connect makes its attempts under a static lock, because the
 * proxy property is shared by every thread.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.CTX;
import com.oroinc.net.ftp.FTPClient;
import com.oroinc.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Category;

/**
 * FTP Client class used to connect to the FTP server.
 */

public final class FTP {
	
    private Category log = null;
    private FTPClient ftp = null;
    public static final int PASV_OK = 227;
    public static final String SOCKS_SERVER = "socks-gateway.example";
	private String server;
	private String user;
	private String pswd;
	/**
	 * Records which mode last connected, so send can reconnect the same way.
	 */
	private boolean isSocksConnect  = false;
	/**
	 * Set for one particular server; that server is tried through SOCKS first and later receives
	 * uploads in passive mode.
	 */
	private boolean isAque  = false;
	private static String AQUE_FTP_SERVER = "ftp.partner-upload.example";
	private static int NUM_OF_RETRY = 3;
	
	/**
	 * Static, so connect calls from all instances exclude one another while the JVM-wide
	 * socksProxyHost property is set or removed.
	 */
	private static Object ftpSync = new Object();
	

 /**
  * Returns a new FTP instance.
  */
	public static FTP getFTP(){
		return new FTP();
	}


    public FTP() {
		CTX ctx = CTX.getCTX();
		log =  ctx.getLog( "FTP" );
    }

    public void connect(String server, String username, String password)
        throws FTPException {
			
        this.server = server;
		this.user = username;
		this.pswd = password;
		ftp = new FTPClient();
		// Clears any proxy left by an earlier SOCKS connection, so that a direct first attempt
		// really is direct.
		removeSockProperty();
		String	ftpMethodType = new String();
		log.info("Connecting the FTP "+server+" with user id  "+username);
		// For this server SOCKS is tried first and a direct connection is the fallback; every
		// other server uses the reverse order. A failure of the fallback propagates as
		// FTPException.
		if (server.equals (AQUE_FTP_SERVER)) { 
			isAque = true;
		
			synchronized (ftpSync) {
				try { 
				log.debug("Connecting the FTP "+server+" in socksified mode with user id  "+username);
				ftpMethodType = " socksified ";
				doSocksConnect(server, ftpMethodType);
				isSocksConnect = true;
				log.debug("Succeded to connect the FTP "+server+" in socksified mode with user id  "+username);
				} catch (Exception ftpe) {
					log.debug("Connecting the FTP "+server+" in normal mode with user id  "+username);
					ftpMethodType = " normal ";
					// Drops the proxy property set by the failed SOCKS attempt, so the retry goes
					// direct.
					removeSockProperty();
					doConnect(server, ftpMethodType); 
					isSocksConnect = false;
					log.debug("Succeded to connect the FTP "+server+" in normal mode with user id  "+username);
				}
			}
		}   else {
			synchronized (ftpSync) {
				try { 
					log.debug("Connecting the FTP "+server+" in normal mode with user id  "+username);
					ftpMethodType = " normal ";
					doConnect(server, ftpMethodType); 
					isSocksConnect = false;
					log.debug("Succeded to connect the FTP "+server+" in normal mode with user id  "+username);
				} catch (Exception ftpe) {
					log.debug("Connecting the FTP "+server+" in socksified mode with user id  "+username);
					ftpMethodType = " socksified ";
					doSocksConnect(server, ftpMethodType);
					isSocksConnect = true;
					log.debug("Succeded to connect the FTP "+server+" in socksified mode with user id  "+username);
				}
			}
		}
		// Login runs outside the lock, once the connection mode is settled; a rejected login
		// disconnects and throws.
		doLogin(username, password);

		log.info("Succesfully connected and logged into the FTP "+server+" with user id  "+username);
    }

    /**
     * Connects only through SOCKS, with no fallback and no lock; send uses it to reconnect after a
     * SOCKS session.
     */
    public void sConnect(String server, String username, String password) throws FTPException {
        this.server = server;
		this.user = username;
		this.pswd = password;
		String	ftpMethodType = " socksified ";
		doSocksConnect(server, ftpMethodType);
		doLogin (username, password);
		isSocksConnect = true;
	}
	
	private void doSocksConnect(String server, String method) throws FTPException {
		ftp = new FTPClient();
		Properties sysprops = System.getProperties();
		// Setting this system property affects the whole JVM, not just this client, until
		// removeSockProperty clears it.
		sysprops.put("socksProxyHost",	SOCKS_SERVER);
		
		doConnect(server, method);

	}

    private void doConnect(String server, String method) throws FTPException {
        try {
            ftp.connect(server);

            int reply = ftp.getReplyCode();

            // Any reply other than a 2xx completion counts as a refusal, and the socket is closed
            // before the exception is thrown.
            if (!FTPReply.isPositiveCompletion(reply)) {
			log.info("FTP server "+ server + " refused connection in "+method+" mode");
	    		ftp.disconnect();
				throw new FTPException("FTP server refused connection in " +
                    method + " mode ");
            }
        } catch (IOException e) {
            // On an I/O error the socket is closed if it was opened; a refusal FTPException then
            // follows, unless closing itself fails, in which case the original error is wrapped
            // instead.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                }
                catch (IOException f) {
                  throw new FTPException(e);
                }
            }
        log.info("FTP server "+ server + " refused connection in "+method+" mode");
	    throw new FTPException("FTP server refused connectionin " +
                    method + " mode");
        }
    }

    private void doLogin(String username, String password)
        	throws FTPException {
        try { 
            if (!ftp.login(username, password)) {
				log.info("Could not logged into the server  with user id with worng user id/password  " + username);
				ftp.disconnect();
                throw new FTPException("Wrong ftp login/password.");
            }
        } catch (IOException e) {
		    log.info("While Login Exception took place for the user  "+username + " with error message "+ e.getMessage());
            throw new FTPException(e);
        }
    }

    public boolean send(File localFile, String remoteFilename, boolean binary) throws FTPException {
		boolean ret = false;
		try{
			log.info(" Storing the File in FTP server.... "+remoteFilename);
			// Every send disconnects in its finally block, so a second send on the same object
			// reconnects here with the saved credentials and mode.
			if (! ftp.isConnected() ) {
				if (isSocksConnect) {					
					sConnect(server, user, pswd);
				} else {
					connect(server, user, pswd);
				}
			}
			if (binary) {
	            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
		    } else {
				ftp.setFileType(FTPClient.ASCII_FILE_TYPE);
			}
			FileInputStream input = new FileInputStream (localFile);
			// Uploads to the special server use passive mode; all others use active mode. Both use
			// a 120000 ms (two-minute) data timeout.
			if ( isAque) {
				// now change it to Passive mode
				try { 
					log.debug(" Connecting the FTP server in PASSIVE mode.");
					ftp.enterLocalPassiveMode(); 
					ftp.setDataTimeout(120000);
					// Errors during the store are printed and swallowed, so ret stays false and
					// the method returns false instead of throwing.
					ret = ftp.storeFile (remoteFilename, input); 
				} catch (Exception e) { 
					e.printStackTrace();
				}
			} else {
				try { 
					log.debug(" Connecting the FTP server in ACTIVE mode. ");
					ftp.enterLocalActiveMode ();
					ftp.setDataTimeout(120000);
					ret = ftp.storeFile (remoteFilename, input); 
				} catch (Exception e) { 
					e.printStackTrace();
				}		
			}
			input.close();
		} catch (Exception e){
			log.info("Could not Place the file "+remoteFilename+ " in the FTP Server with error Message "+e.getMessage());
			try{
				ftp.disconnect();
			} catch (IOException f){
				throw new FTPException(e);
			}
			throw new FTPException(e);
		} finally {
			// Disconnects after every call, whether it succeeded or not; a failure here throws
			// FTPException in place of the return value.
			try {
				ftp.disconnect();
			}  catch(IOException f) {
				throw new FTPException(f);  
			}   
		}
		return ret;

   	}
   
    /**
     * Same flow as the File version, but for a caller-supplied stream, which this method closes
     * after the store attempt.
     */
    public boolean send(InputStream input , String remoteFilename, boolean binary) throws FTPException {
		boolean ret = false;
		try{
			log.info(" Storing the File in FTP server.... "+remoteFilename);
			if (! ftp.isConnected() ) {
				if (isSocksConnect) {					
					sConnect(server, user, pswd);
				} else {
					connect(server, user, pswd);
				}
			}
			if (binary) {
	            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
		    } else {
				ftp.setFileType(FTPClient.ASCII_FILE_TYPE);
			}
			
			if ( isAque) {
				// now change it to Passive mode
				try { 
					log.debug(" Connecting the FTP server in PASSIVE mode.");
					ftp.enterLocalPassiveMode(); 
					ftp.setDataTimeout(120000);
					ret = ftp.storeFile (remoteFilename, input); 
				} catch (Exception e) { 
					e.printStackTrace();
				}
			} else {
				try { 
					log.debug(" Connecting the FTP server in ACTIVE mode. ");
					ftp.enterLocalActiveMode ();
					ftp.setDataTimeout(120000);
					ret = ftp.storeFile (remoteFilename, input); 
				} catch (Exception e) { 
					e.printStackTrace();
				}		
			}
			input.close();
		} catch (Exception e){
			log.info("Could not Place the file "+remoteFilename+ " in the FTP Server with error Message "+e.getMessage());
			try{
				ftp.disconnect();
			} catch (IOException f){
				throw new FTPException(e);
			}
			throw new FTPException(e);
		} finally {
			try {
				ftp.disconnect();
			}  catch(IOException f) {
				throw new FTPException(f);  
			}   
		}
		return ret;
           
   }

    /**
     * Logs out only while still connected, then clears the proxy property in either case; any
     * failure is wrapped in FTPException.
     */
    public void disconnect() throws FTPException {
        try {
            if (ftp.isConnected()) {
                ftp.logout();
                ftp.disconnect();
            }
			removeSockProperty();
        } catch (Exception e) {
            throw new FTPException(e);
        }
    }

	private void removeSockProperty() {
		Properties sysprops = System.getProperties();
		sysprops.remove("socksProxyHost");
	}


	public static void main(String[] args) {
		new FTP();
    }
}

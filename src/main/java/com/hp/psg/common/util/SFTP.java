/*
 * Uploads a local file over SFTP with the JSch library. getInstance stores the host, user and
 * target directory, and sendFile passes them to transferFile. transferFile signs in with the
 * private key named in the CTX configuration. It checks the server against the configured
 * known-hosts file on the fixed port 22. It then changes to the target directory and writes the
 * file under its own name. The stream, the channel and the session are closed in a finally block.
 * Failures are logged and rethrown as a plain Exception.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.CTX;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Category;

public class SFTP 
{
	private String host;
	private String user;
	private String password;
	private String sftpDestination;
	
	/**
	 * Fetched once from CTX when the class is first loaded, so CTX must be ready before any use of
	 * SFTP.
	 */
	private static Category log=CTX.getCTX().getLog();
	
	/**
	 * Configuration keys, not file paths; transferFile resolves both through CTX on each call.
	 */
	private static final String DASH_PRIVATE_KEY_FILE="comcat-config/sftp/privateKeyFile";
	private static final String DASH_KNOWN_HOSTS_FILE="comcat-config/sftp/knownHostsFile";
	
	public static SFTP getInstance(String host, String user, String password, String sftpDestination)
	{
		return new SFTP(host, user, password, sftpDestination);
	}
	
	private SFTP(String host, String user, String password, String sftpDestination)
	{
		this.host = host;
		this.user = user;
		this.password = password;
		this.sftpDestination = sftpDestination;
	}
	
	/**
	 * The boolean result of transferFile is dropped, so a failure reaches the caller only as an
	 * exception.
	 */
	public void sendFile(File file) throws Exception{
	    String name=file.getName();
	    String remote = sftpDestination +"/"+ name;
	    transferFile(user,host,password,sftpDestination,file);
	}
	
	
	/**
	 * Transfer file to sFTP server
	 * @param account
	 * @param server
	 * @param password
	 * @param targetDir
	 * @param file
	 * @throws Exception
	 */
	public boolean transferFile(String account,String server,String password,String targetDir,File file) throws Exception{
		
		// Every path that sets this to false goes on to throw, so a normal return always yields
		// true.
		boolean transferStatus = true;
		int sftpPort = 22;
		JSch jsch = new JSch();
		String privateKeyFile = CTX.getCTX().getConfig().getString(DASH_PRIVATE_KEY_FILE);
		String knownHostsFile = CTX.getCTX().getConfig().getString(DASH_KNOWN_HOSTS_FILE);
		
		log.debug("privateKeyFile: " + privateKeyFile);
		log.debug("knownHostsFile: " + knownHostsFile);
		
		// Identity and known hosts must be registered before getSession and connect, or they take
		// no part in the sign-in and the host check.
		jsch.addIdentity(privateKeyFile);
		jsch.setKnownHosts(knownHostsFile);
		Session session = null;
		Channel channel = null;
		ChannelSftp c = null;
		FileInputStream fis = null;
		 
		try {
			
	           session = jsch.getSession(account,server,sftpPort);
	           log.debug("Session created.");
	           
	           java.util.Properties config = new java.util.Properties();
	           // With "yes", connect fails when the server's key is not already in the known-hosts
	           // file, instead of accepting a new key.
	           config.put("StrictHostKeyChecking", "yes");
	           session.setConfig(config);
	           
	           session.connect();
	           log.debug("Session connected.");
	           log.debug("Opening Channel.");
	           channel = session.openChannel("sftp");
	           log.debug("Connecting Channel.");
	           channel.connect();
	           // The cast holds because the channel was opened with type "sftp".
	           c = (ChannelSftp) channel;
	           log.debug("Changing directory. Target Directory = "+targetDir);
	           // Changing directory first lets the put below use the bare file name; a missing
	           // directory throws here and takes the error path.
	           c.cd(targetDir);
	           log.debug("File Path = "+file.getPath()+" File Name = "+file.getName());
	           fis = new FileInputStream(file);
	           c.put(fis, file.getName());
	           log.debug("File transferred.");
	           
		} catch (Exception e) {
			// The new exception carries only a message, so this log entry is the only record of
			// the real cause.
			log.error("Error in sFTP", e);
			e.printStackTrace();
			transferStatus = false;
        	throw new Exception("Error in Storing SFTP File ");
		} finally{
			// Runs after success and failure alike and closes in reverse order of opening: stream,
			// then channel, then session. An exception thrown here replaces any exception from the
			// try block.
			try {
				if(fis != null) fis.close();
				if(c != null) c.quit();				
				if(session != null) session.disconnect();
			} catch (Exception e) {
				fis = null;
				c = null;
				session = null;
				log.error("Exception while sFTP cleanup"+e);
				e.printStackTrace();
				transferStatus = false;
				throw new Exception("Error in closing IO ");
			}
		}
		
		log.debug("Before return = "+transferStatus);
		return transferStatus;
	}
	
	/**
	 * Test driver
	 */
	public static void main(String arg[]) throws Exception {
		
		// Manual driver for a single upload with fixed values; it still needs the two CTX
		// configuration keys above to resolve.
		String host = "sftp-server.example";
		String user = "transferuser";
		String password = "dummy";
		String dest = "/opt_apps/img_spec/mirror/catalog/specs/provisioner_test";
		log.debug("creating instance of SFTP");
		SFTP sftp = SFTP.getInstance(host,user,password, dest);
		
		String srcFile = "/opt/apps/img_spec/mirror/catalog/specs/provisioner_test/ECC_BUNDLE_705933_99.htm";
		File file = new File(srcFile);

		sftp.sendFile(file);
	     	
	}
}

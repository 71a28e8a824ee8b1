/*
 * Starts an embedded Apache FtpServer on a local listener with one user who may write into
 * target/ftp/root. It then sends one stream in binary mode and one file in ASCII mode through FTP
 * and compares the stored bytes. A further connect with a wrong password must fail with
 * FTPException and its fixed message. The server is stopped in finally, so the port is released
 * even when an assertion fails.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

public class FTPTest {

	@Test
	public void storesBinaryAndAsciiAndRefusesAWrongPassword() throws Exception {
		File root = new File("target/ftp/root");
		root.mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 21 is the standard FTP port, and connect is given only host, user and password, so
		// the client must reach the server there.
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("cat");
		user.setPassword("secret");
		user.setHomeDirectory(root.getAbsolutePath());
		// WritePermission lets the user store files; without it both send calls would be refused.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		FtpServer server = factory.createServer();
		server.start();
		try {
			byte[] data = "a\r\nb\r\n".getBytes("US-ASCII");
			File local = new File("target/ftp/local.txt");
			Files.write(local.toPath(), data);
			FTP ftp = FTP.getFTP();
			ftp.connect("127.0.0.1", "cat", "secret");
			// The boolean picks the transfer mode: true sends bin.txt in binary, false sends
			// asc.txt in ASCII, as the byte checks below show.
			assertTrue(ftp.send(new ByteArrayInputStream(data), "bin.txt", true));
			assertTrue(ftp.send(local, "asc.txt", false));
			// Binary mode keeps the CRLF pairs byte for byte.
			assertArrayEquals(data, Files.readAllBytes(new File(root, "bin.txt").toPath()));
			// ASCII mode: the server stores its own line ends
			assertEquals("a\nb\n", new String(Files.readAllBytes(new File(root, "asc.txt").toPath()), "US-ASCII"));
			try {
				// A fresh connect with the wrong password must be refused with FTPException, not
				// end in a silent failure.
				FTP.getFTP().connect("127.0.0.1", "cat", "wrong");
				fail("wrong password accepted");
			} catch (FTPException e) {
				assertEquals("Wrong ftp login/password.", e.getMessage());
			}
		} finally {
			server.stop();
		}
	}
}

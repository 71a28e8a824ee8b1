/*
 * Starts an embedded Apache SSHD server with an SFTP subsystem rooted at target/sftp/root that
 * accepts only a freshly generated RSA user key. It writes the server's host key into a
 * known_hosts file and checks that SFTP uploads a file into /in. Emptying known_hosts must then
 * make the upload fail and leave no file behind. The server stops in finally.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Test;

public class SFTPTest {

	/** The key pair and known_hosts go where conf/comcat-config.xml (sftp/...) names them. */
	@Test
	public void uploadsWithTheConfiguredKeyAndRefusesAnUnknownHostKey() throws Exception {
		File dir = new File("target/sftp");
		File in = new File(dir, "root/in");
		in.mkdirs();
		// The 2048-bit RSA pair is generated anew on each run, and only its private half is
		// written out, for the client to load.
		KeyPair key = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
		key.writePrivateKey(new File(dir, "id_rsa").getPath());
		String userKey = Base64.getEncoder().encodeToString(key.getPublicKeyBlob());
		SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider(new File(dir, "host.key").toPath());
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(22);
		sshd.setKeyPairProvider(hostKey);
		// Login passes only when the offered key's text ends with this Base64 blob; no password
		// authenticator is set, so the password given to SFTP plays no part.
		sshd.setPublickeyAuthenticator((name, k, s) -> PublicKeyEntry.toString(k).endsWith(" " + userKey));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// The virtual root makes the remote path /in map to target/sftp/root/in.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(new File(dir, "root").getAbsoluteFile().toPath()));
		sshd.start();
		try {
			File known = new File(dir, "known_hosts");
			// The known_hosts line is the host followed by the key type and Base64 key as
			// PublicKeyEntry formats them.
			String line = "127.0.0.1 " + PublicKeyEntry.toString(hostKey.loadKeys(null).iterator().next().getPublic());
			Files.write(known.toPath(), (line + "\n").getBytes("US-ASCII"));
			File file = new File(dir, "spec.htm");
			Files.write(file.toPath(), "spec".getBytes("US-ASCII"));
			File stored = new File(in, "spec.htm");
			// Any copy from an earlier run is removed, so the check below sees only this upload.
			stored.delete();
			SFTP.getInstance("127.0.0.1", "cat", "unused", "/in").sendFile(file);
			assertEquals("spec", new String(Files.readAllBytes(stored.toPath()), "US-ASCII"));

			stored.delete();
			// With no known host entry, the client must reject the server's host key.
			Files.write(known.toPath(), new byte[0]);
			try {
				SFTP.getInstance("127.0.0.1", "cat", "unused", "/in").sendFile(file);
				fail("unknown host key accepted");
			} catch (Exception e) {
				// SFTP reports the failure with this fixed message, trailing space included.
				assertEquals("Error in Storing SFTP File ", e.getMessage());
			}
			assertFalse(stored.exists());
		} finally {
			sshd.stop(true);
		}
	}
}

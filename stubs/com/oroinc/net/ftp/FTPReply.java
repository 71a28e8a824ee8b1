/*
 * Stand-in for ORO NetComponents' FTPReply (com.oroinc.net.ftp), which no registry serves:
 * hands on to commons-net.
 */
package com.oroinc.net.ftp;

public class FTPReply {
	public static boolean isPositiveCompletion(int reply) {
		return org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(reply);
	}
}

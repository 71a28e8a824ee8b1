/*
 * Stand-in for ORO NetComponents' FTP client (com.oroinc.net.ftp), which no registry serves:
 * commons-net's FTPClient does the work.
 */
package com.oroinc.net.ftp;

public class FTPClient extends org.apache.commons.net.ftp.FTPClient {
}

/*
 * Static logging helpers for the events framework. debug, info, warning and error add their prefix
 * and pass the text to trace, the one sink they all share, while the Throwable variants also print
 * the stack trace to standard error and pass its rendered form to trace. setLogFile and getLogFile
 * hold a file path that defaults to /tmp/evf.log on first read.
 */
package com.hp.psg.common.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
	private static String logFile = null;

	public static void debug(String s) {
		trace(s);
	}

	public static void error(String s) {
		trace("ERROR: " + s);
	}

	public static void setLogFile(String file) {
		logFile = file;
		System.out.println("Directing Events Framework Logging to " + logFile);
	}

	public static String getLogFile() {
		if (logFile == null) {
			System.out.println("WARNING: Events Framework Logging file not set properly, using /tmp/evf.log");
			logFile = "/tmp/evf.log";
		}
		return logFile;
	}

	public static void info(String s) {
		trace(s);
	}

	public static void error(String s, Throwable t) {
		t.printStackTrace();
		trace(s + ": " + t.getMessage());
		trace(toString(t));
	}

	public static void error(Throwable t) {
		t.printStackTrace();
		trace(t.getMessage());
		trace(toString(t));
	}

	public static String toString(Throwable t) {
		// Renders the full stack trace into a string and falls back to the throwable's message if
		// that fails.
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			pw.close();
			return sw.toString();
		} catch (Throwable failure) {
			failure.printStackTrace();
			return t.getMessage();
		}
	}

	public static void warning(String s) {
		trace("WARNING: " + s);
	}

	public static void trace(final String s) {
	}
}

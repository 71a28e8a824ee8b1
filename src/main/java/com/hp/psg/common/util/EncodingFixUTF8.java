package com.hp.psg.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;

/**
 * Attempts to cleanup troublesome characters in a message.
 * <br>
 * A few characters are replaced: the 0x99 code point becomes the trademark sign,
 * newlines and some separator/space characters become a blank.  Carriage returns,
 * control characters and identifier-ignorable characters are dropped.
 * Every replacement and drop is logged.
 */
public class EncodingFixUTF8 {

	/**
	 * fLoc is prefixed to every log message; it is either "" or the location followed by a space.
	 */
	Category fLog; String fLoc;
	
	/**
	 * Only the public constructor sets fLog, which every replacement and drop logs to.
	 */
	private EncodingFixUTF8() {
	}
	
	
	public EncodingFixUTF8(Category log) {
		fLog = log; fLoc = "";
	}
	
	
	public void setLoc(String loc) {
		// setLoc("row 3") makes messages read "skipped: row 3 d(...)".
		fLoc = loc==null ? "" : loc+" ";
	}
	
	
	/**
	 * "Cleans up" possible illegal unicodes.
	 * Returns a new string with the replacements and drops applied.
	 */
  public String fix(String s) {
    // null is returned without logging.
    if (s==null) return s;
		int len = s.length();
    // Each char maps to at most one char, so the output is never longer than the input.
    StringBuffer sb = new StringBuffer(len);
    for (int i=0; i<len; ++i) {
			char c0 = s.charAt(i);
			int ci0 = c0;
			int ci1;
			ci1 = ci0;
			// 0x99 is itself an ISO control character. This check must stay ahead of the
			// control-character drop below, or the sign would be removed instead of replaced.
			if (ci0==0x0099) { // Windows-1252 position of the trademark sign
				ci1 = 0x2122;
				logRep(ci0, ci1);
			}
			else if (c0=='\n') {
				ci1 = ' ';
				logRep(ci0, ci1);
			}
			else if (c0=='\r') {
				logSkip(c0);
				continue; // to swollow it up entirely
			}
			else if (ci0==0x2028 || ci0==0x2029 || ci0==0x2008) {
			  // line/paragraph separators and punctuation space become a blank
				ci1 = ' ';
				logRep(ci0, ci1);
			}
			// drop remaining control and ignorable characters
			else if (Character.isISOControl(c0) || Character.isIdentifierIgnorable(c0)) {
				logSkip(c0);
				continue;
	    }
			sb.append((char)ci1);
		}
    return sb.toString();
  }
	
	
	private void logRep(int c0, int c1) {
		String s0 = Integer.toHexString(c0) + "(" + ((char) c0) + ")";
		String s1 = Integer.toHexString(c1) + "(" + ((char) c1) + ")";
		fLog.info("replaced: " + fLoc + s0 + "=>" + s1);
	}
	private void logSkip(int c0) {
		String s0 = Integer.toHexString(c0) + "(" + ((char) c0) + ")";
		fLog.info("skipped: " + fLoc + s0);
	}
	
	
	/*--test--*/
	
	private static void test(File fi, File fo) {
		// The file is copied unchanged to the output while each char is echoed with its hex code;
		// fix runs afterwards on the whole text.
		BasicConfigurator.configure();
		Category log = Category.getInstance("a");
		EncodingFixUTF8 fix = new EncodingFixUTF8(log);
		int cnt=0;
		int ln=0;
		String enc = "UTF-8";
		StringBuffer sb = new StringBuffer();
		try {
	    Reader fr1 = new InputStreamReader(new FileInputStream(fi), enc);
	    PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fo), enc));
	    int c;
	    while ((c=fr1.read()) != -1) {
	    	++cnt;
	    	pw.write(c);
	    	System.out.print( (char) c);
				String x = Integer.toHexString(c);
	    	
				System.out.print("=" + x);
	    	System.out.print(Character.isISOControl((char) c) ? '*' : '-');
				System.out.print("|");
	      // CR and LF are counted separately, so a CRLF ending adds two.
	      if (c==13 || c==10) ++ln;
				sb.append((char) c); // copy whole file for testing
	    }
	    pw.close();
	    fr1.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}
		log.info("fixing ...");
		fix.setLoc("(line n)");
		String o = fix.fix(sb.toString());
		log.info(o);
		log.info(fix.prtStr(o)); // test hex printer
	}

	
	private String prtStr(String s) {
		int len = s.length();
		StringBuffer sb = new StringBuffer(len);
		for (int i=0; i<len; ++i) {
			char c0 = s.charAt(i);
			sb = prtChar(sb, c0); // puts it all in there
		}
		return sb.toString();
	}
	private StringBuffer prtChar(StringBuffer sb, char c) {
		if (sb==null) sb = new StringBuffer();
		// 'A' prints as "A=41-"; a control character ends in '*' instead of '-'.
		String x = Integer.toHexString(c);
		return sb.append(c).append("=").append(x).append(Character.isISOControl(c) ? '*' : '-');
	}
	
	
	/**
	 * Runs the test on the given input and output files.
	 */
	public static void main(String[] args) {
		// Built-in paths are used when arguments are missing.
		String fn_i = args.length>0 ? args[0] : "C:/data/sample/in/t1.txt";
		String fn_o = args.length>1 ? args[1] : "C:/data/sample/out/t.out";
		test(new File(fn_i), new File(fn_o));
	}
	
	
}

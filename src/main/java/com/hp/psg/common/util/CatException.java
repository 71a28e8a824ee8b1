package com.hp.psg.common.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Checked exception that keeps its own message and wrapped throwable instead of using the standard
 * cause chain. Because nothing is passed to super, getCause() returns null.
 */
public class CatException extends Exception 
{
  public CatException() {
  	this(null,null);
  }                   

  public CatException(String message) {
    this(message, null);
  }

  public CatException(Throwable throwable) {
    this(null, throwable);
  }

  public CatException(String message, Throwable throwable) {

    fMsg = message;
    fExp = throwable;
  }

  /**
   * The own message wins. Otherwise the wrapped throwable's message is used. With neither, the
   * result is an empty string rather than null.
   */
  public String getMessage() {
    return (fMsg == null) ? ((fExp == null) ? "" : fExp.getMessage()) : fMsg;
  }


  public Throwable getThrowable() {
    return fExp;
  }

  public String toString() {
    return toString(false);
  }

  /**
   * With debug set, the wrapped throwable is appended as a full stack trace, otherwise as its
   * toString. The message line ends with a newline so the wrapped part starts on its own line.
   */
  public String toString(boolean debug) {
      String cls_name = getClass().getName();
      StringBuffer sb = new StringBuffer(cls_name);
      
    if (fMsg != null) {
        sb.append(": ");
        sb.append(fMsg);
        sb.append("\n");
    }
    if (fExp != null)
    	sb.append( (debug ? getStackTrace(fExp) : fExp.toString()) );
    
    return sb.toString();
  }

  public Throwable getSubException() {
  	return fExp;
  }


  /**
   * Print the stack trace into stdout.
   */
  public void printStackTrace() {
    // Unlike Throwable, this default goes to stdout.
    printStackTrace(System.out);
  }


  /**
   * Print the stack trace into a given stream.
   *
   * @param ps     where stack trace goes to.
   */
  public void printStackTrace(PrintStream ps) {
    PrintWriter pw = new PrintWriter(ps);
    printStackTrace(pw);
    pw.flush();
  }


  /**
   * Print the stack trace into a given writer.
   */
  public void printStackTrace(PrintWriter pw) {
    // Prints this exception's trace first, then the wrapped one under a separator, because super
    // knows nothing of fExp.
    super.printStackTrace( pw );
    pw.flush();  // flush it in case super didn't
    
    if (fExp == null) return;

    pw.println("Caused by: ------------------------------\n");

    fExp.printStackTrace(pw);
  }


  /**
   * Extract a stack message from an exception.
   *
   * @param th      which stack trace will be extracted.
   */
  static public String getStackTrace(Throwable th) {
    StringWriter sw = new StringWriter();
    PrintWriter  pw = new PrintWriter(sw);
    th.printStackTrace(pw);
    return sw.toString();
  }


  // Data members
  //

  protected String fMsg = null;
  protected Throwable fExp = null;

}

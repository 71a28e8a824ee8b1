package com.hp.psg.common.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Unchecked counterpart of CatException. It adds a separate user-facing message, plus a tag with
 * an attached object for callers to inspect.
 */
public class CatRuntimeException extends RuntimeException
{
  public static final String TAG_GUI_MSG = "gui_msg";

  public CatRuntimeException() {
  	this(null, null, null);
  }

  public CatRuntimeException(String message) {
    this(message, null, null);
  }

  public CatRuntimeException(String message, String ui_msg) {
    this(message, ui_msg, null);
  }

  public CatRuntimeException(Throwable throwable) {
    this(null, null, throwable);
  }

  public CatRuntimeException(String message, Throwable throwable) {
    this(message, null, throwable);
  }

  public CatRuntimeException(String message, String ui_msg, Throwable throwable) {
    fMsg = message;
    fUiMsg = ui_msg;
    fExp = throwable;
  }

  /**
   * Same fallback order as CatException: own message, then the wrapped message, then an empty
   * string.
   */
  public String getMessage() {
    return (fMsg == null) ? ((fExp == null) ? "" : fExp.getMessage()) : fMsg;
  }

  /**
   * Falls back to getMessage, so it never returns null.
   */
  public String getUIMessage() {
    return (fUiMsg == null) ? getMessage() : fUiMsg;
  }


  public Throwable getThrowable() {
    return fExp;
  }

  /**
   * The tag and attached object start as null and change only through setTag.
   */
  private String fTag = null;

  public String getTag() {
    return fTag;
  }

  private Object fAttachedObject = null;

  public Object getAttachedObject() {
    return fAttachedObject;
  }

  /**
   * Set Tag for this exception.
   */
  public void setTag(String tag, Object obj) {
    // Both fields are always replaced together, so a new tag also discards the earlier attached
    // object.
    fTag = tag;
    fAttachedObject = obj;
  }

  public String toString() {
    return toString(false);
  }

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
    // Like CatException, this defaults to stdout.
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
  }


  /**
   * Print the stack trace into a given writer.
   */
  public void printStackTrace(PrintWriter pw) {
    super.printStackTrace( pw );
    pw.flush();  // flush it in case super didn't

    if (fExp == null) return;

    pw.println("Caused by: ------------------------------\n");

    fExp.printStackTrace(pw);
    // Flushed again after the wrapped trace, since a PrintWriter over a PrintStream buffers its
    // output.
    pw.flush();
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
  protected String fUiMsg = null;
  protected Throwable fExp = null;

}

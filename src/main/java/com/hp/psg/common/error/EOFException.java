/*
 * Checked exception without a message; distinct from java.io.EOFException despite the shared name.
 */
package com.hp.psg.common.error;

public class EOFException extends Exception
{

  public EOFException()
  {
    super();
  }

}

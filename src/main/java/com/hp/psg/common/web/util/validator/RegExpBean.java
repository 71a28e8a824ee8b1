package com.hp.psg.common.web.util.validator;

import java.io.Serializable;

/**
 * RegExpBean holds one named regular expression of the form rules: its type (the alias), the
 * message shown when a value does not match, and the expression itself.
 */

public class RegExpBean implements Serializable {
  private String type    = null;
  private String message = null;
  private String value   = null;

  public RegExpBean () {}

  public String getType()                       { return type; }
  public void setType(String type)              { this.type = type; }

  public String getMessage()                    { return message; }
  public void setMessage(String message)        { this.message = message; }

  public String getValue()                      { return value; }
  public void setValue(String value)            { this.value = value; }
}

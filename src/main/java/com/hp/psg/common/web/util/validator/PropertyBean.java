/*
 * Holds one form field's validation rule: name, display title, required flag, regular expression
 * and error message. setRegexp expands $ aliases through ReValidator, so the regexp aliases must
 * already be registered there when this setter runs.
 */
package com.hp.psg.common.web.util.validator;

import java.io.Serializable;

/**
 * PropertyBean contain's data for one property on the form.
 *
 */

public class PropertyBean implements Serializable {
  private String name    = null;
  private String fTitle = null;
  private String regexp  = null;
  private boolean notnull= false;
  private String message = null;

  public PropertyBean () {}

  public String getName()                       { return name; }
  public void setName(String name)              { this.name = name; }

  public String getTitle()                      { return fTitle; }
  public void setTitle(String title)            { fTitle = title; }

  public boolean getNotnull()                   { return notnull; }

  /**
   * Any string other than true, in any case, gives false; this includes null.
   */
  public void setNotnull(String notnull)        { this.notnull = Boolean.valueOf(notnull).booleanValue(); }
  public void setNotnull(boolean notnull)       { this.notnull = notnull; }

  public String getRegexp()                     { return regexp; }
  public void setRegexp(String regexp)          {
    // When exactly one registered alias appears, its message becomes the default; a later
    // setMessage call replaces it.
    if ( ReValidator.countRegistredRegExp(regexp) == 1 ) {
      setMessage(ReValidator.getMessage(regexp));
    }
    this.regexp = ReValidator.computeRegExp(regexp);
    if (this.regexp == null) {
      this.regexp = regexp;
    }
  }

  public String getMessage()                    { return message; }
  public void setMessage(String message)        { this.message = message; }

  public String toString() {
    StringBuffer sb = new StringBuffer("PropertyBean[");
    sb.append(name+", "+regexp+", "+notnull+", "+message);
    sb.append(']');
    return (sb.toString());
  }

}

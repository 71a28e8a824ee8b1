/*
 * Registry of form bean descriptions held in a FastHashMap. Each bean is stored under both its
 * name and its type, so findFormBean works with either key, and removeFormBean drops both keys.
 */
package com.hp.psg.common.web.util.validator;

import java.io.Serializable;

import org.apache.commons.collections.FastHashMap;
import org.apache.struts.action.ActionFormBean;

/**
 * 	ActionFormValidatorBeans found all the form beans
 *  regisered with us. Its really an encapsulated HashMap.
 */

public class ActionFormValidatorBeans implements Serializable {
  protected FastHashMap formBeans = new FastHashMap();

  public ActionFormValidatorBeans() {
  }
  public void addFormBean(ActionFormBean o) {
    formBeans.put(o.getName(), o);
    formBeans.put(o.getType(), o);
  }
  public ActionFormValidatorBean findActionFormValidatorBean(String type) {
    return (ActionFormValidatorBean)findFormBean(type);
  }
  public boolean getFast() {
    return formBeans.getFast();
  }

  public void setFast(boolean fast) {
    formBeans.setFast(fast);
  }

  public ActionFormBean findFormBean(String name) {
    return (ActionFormBean)formBeans.get(name);
  }

  public String[] findFormBeans() {
    // Because each bean has two keys, the array holds names and types together, and a bean whose
    // name equals its type appears only once.
    return (String[])formBeans.keySet().toArray(new String[formBeans.size()]);
  }
  public void removeFormBean(ActionFormBean o) {
    formBeans.remove(o.getName());
    formBeans.remove(o.getType());
  }

}

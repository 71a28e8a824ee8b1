/*
 * Name-keyed map of PropertyBean rules for one form, stored in a FastHashMap. Adding a rule whose
 * name is already present replaces the earlier rule, and removal goes by the rule's name.
 */
package com.hp.psg.common.web.util.validator;

import org.apache.commons.collections.FastHashMap;

/**
 * PropertyBeans found all the proerty beans
 *  regisered with us. Its really an encapsulated HashMap.
 */
public class PropertyBeans {
  protected FastHashMap propertyBeans;

  public PropertyBeans() {
    propertyBeans = new FastHashMap();
  }
  public boolean getFast() {
    return propertyBeans.getFast();
  }

  public void setFast(boolean fast) {
    propertyBeans.setFast(fast);
  }

  public void addPropertyBean(PropertyBean o) {
    propertyBeans.put(o.getName(),o);
  }
  public PropertyBean findPropertyBean(String name) {
    return (PropertyBean)propertyBeans.get(name);
  }

  public String[] findPropertyBeans() {
    // Key order follows the underlying hash map, not the order in which rules were added.
    return (String[])propertyBeans.keySet().toArray(new String[propertyBeans.size()]);
  }
  public void removePropertyBean(PropertyBean o) {
    propertyBeans.remove(o.getName());
  }

}

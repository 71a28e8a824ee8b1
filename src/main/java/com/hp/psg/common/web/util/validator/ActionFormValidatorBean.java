/*
 * Extends the Struts form bean description with a name-keyed set of per-property validation rules.
 * addPropertyBeans is the Digester target for each property element and rejects a rule that lacks
 * a name, message or regexp; propertyBeansElements lets callers walk the accepted rules.
 */
package com.hp.psg.common.web.util.validator;

import java.util.Collections;
import java.util.Enumeration;

import org.apache.struts.action.ActionFormBean;

public class ActionFormValidatorBean extends ActionFormBean {

  protected PropertyBeans propertyBeans = new PropertyBeans();
  public ActionFormValidatorBean() {}

  public void addPropertyBeans(PropertyBean propertyBean) throws ReValidatorException {
    if ( propertyBean.getName() == null ) {
      // The #n in each message is the position the rejected rule would have taken, counted from
      // one.
      throw new ReValidatorException("[#"+(propertyBeans.propertyBeans.size()+1)+"] Cannot get name a property in form ["+this.getType()+"]. Cause: no name attribute specified.");
    }
    if ( propertyBean.getMessage() == null ) {
      throw new ReValidatorException("[#"+(propertyBeans.propertyBeans.size()+1)+"] Cannot get error message for property ["+propertyBean.getName()+"] in form ["+this.getType()+"]. Cause: no message attribute specified if use zero or more than one regexp alias.");
    }
    if ( propertyBean.getRegexp() == null ) {
      throw new ReValidatorException("[#"+(propertyBeans.propertyBeans.size()+1)+"] Cannot get regexp for property ["+propertyBean.getName()+"] in form ["+this.getType()+"]. Cause: no regexp attribute specified.");
    }
    propertyBeans.addPropertyBean(propertyBean);
  }

  public Enumeration propertyBeansElements () {
    return Collections.enumeration(propertyBeans.propertyBeans.values());
  }
}

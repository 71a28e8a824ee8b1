/*
 * Holds parsed validation rules, form validator beans and regexp aliases, and checks each one for
 * its required attributes before storing it. Stored entries are later looked up by key.
 */
package com.hp.psg.common.web.util.validator;

import java.io.Serializable;

public class RuleBean implements Serializable {

    protected ActionFormValidatorBeans actionFormValidatorBeans = new ActionFormValidatorBeans();
    protected RegExpBeans regExpBeans = new RegExpBeans();

    /**
     * Rejects a form bean that has no name or no type. The [#n] prefix numbers the bad entry as
     * one past the count already stored, so the first bean rejected gives [#1].
     */
    public void addActionFormValidatorBean(ActionFormValidatorBean actionFormValidatorBean) throws ReValidatorException {
        if (actionFormValidatorBean.getName() == null) {
            throw new ReValidatorException("[#" + (actionFormValidatorBeans.findFormBeans().length + 1) + "] Cannot get name a form bean. Cause: no name attribute specified.");
        } else if (actionFormValidatorBean.getType() == null) {
            throw new ReValidatorException("[#" + (actionFormValidatorBeans.findFormBeans().length + 1) + "] Cannot get type for form bean [" + actionFormValidatorBean.getName() + "]. Cause: no type attribute specified.");
        } else {
            this.actionFormValidatorBeans.addFormBean(actionFormValidatorBean);
        }
    }

    /**
     * Checks type, then message, then value, so only the first missing attribute is reported. The
     * entry number comes from the inner map's size, which a duplicate type does not increase
     * because the map replaces it.
     */
    public void addRegExpBean(RegExpBean regExpBean) throws ReValidatorException {
        if (regExpBean.getType() == null) {
            throw new ReValidatorException("[#" + (regExpBeans.regExpBeans.size() + 1) + "] Cannot get type a regexp alias. Cause: no type attribute specified.");
        } else if (regExpBean.getMessage() == null) {
            throw new ReValidatorException("[#" + (regExpBeans.regExpBeans.size() + 1) + "] Cannot get error message for regexp alias [" + regExpBean.getType() + "]. Cause: no message attribute specified.");
        } else if (regExpBean.getValue() == null) {
            throw new ReValidatorException("[#" + (regExpBeans.regExpBeans.size() + 1) + "] Cannot get value for regexp alias [" + regExpBean.getType() + "]. Cause: no regexp attribute specified.");
        } else {
            this.regExpBeans.addRegExpBean(regExpBean);
        }
    }

    public RegExpBean findRegExpBean(String type) {
        return (this.regExpBeans.findRegExpBean(type));
    }
    
    public ActionFormValidatorBean findActionFormValidatorBean(String type) {
        return ((ActionFormValidatorBean) this.actionFormValidatorBeans.findFormBean(type));
    }
    
    /**
     * Prints none of the held beans; the result is always "RuleBean[]".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("RuleBean[");
        sb.append(']');
        return sb.toString();
    }    
    
}

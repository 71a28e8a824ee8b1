/*
 * Keeps regexp aliases in a map keyed by each alias's type, so adding a second alias with the same
 * type replaces the first, and lookup and removal go by type alone.
 */
package com.hp.psg.common.web.util.validator;

import org.apache.commons.collections.FastHashMap;

public class RegExpBeans {

    protected FastHashMap regExpBeans = new FastHashMap();

    /**
     * In fast mode the commons-collections map reads without locking and copies itself on each
     * write, which suits a map filled once and then only read.
     */
    public boolean getFast() {
        return (this.regExpBeans.getFast());
    }

    public void setFast(boolean fast) {
        this.regExpBeans.setFast(fast);
    }

    public void addRegExpBean(RegExpBean regExpBean) {
        regExpBeans.put(regExpBean.getType(), regExpBean);
    }

    public RegExpBean findRegExpBean(String type) {
        return ((RegExpBean) regExpBeans.get(type));
    }

    public String[] findRegExpBeans() {
        return ((String[]) regExpBeans.keySet().toArray(new String[regExpBeans.size()]));
    }

    public void removeRegExpBean(RegExpBean regExpBean) {
        regExpBeans.remove(regExpBean.getType());
    }
    
}

/*
 * Keeps messages in insertion order in a list and indexes them by key in a map, so they can be
 * walked in order or looked up by key.
 */
package com.hp.psg.common.beans;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommonMsgs {
    
    public void add(String msg) {
        add(null, msg);
    }
    
    public void add(String key, String msg) {
        add (key, null, msg);
    }
    
    public void add(String key, String title, String msg) {
        CommonMsg o = new CommonMsg(key, title, msg);
        fList.add(o);
        // A repeated key, null included, replaces the map entry, so getMsg returns the latest
        // message while the list keeps every one.
        fMap.put(o.getKey(), o);
    }
    
    public CommonMsg getMsg(String key) {
        return (CommonMsg)fMap.get(key);
    }
    
    public int getSize() {
        return fList.size();
    }
    
    public Iterator getIterator() {
        return fList.iterator();
    }
    
    private List fList =  new LinkedList();
    private Map fMap = new HashMap();
}

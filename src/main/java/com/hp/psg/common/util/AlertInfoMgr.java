/*
 * Loads alert definitions from an XML file found through the CTX configuration, and keeps them in
 * id-keyed maps plus document-ordered lists. getAlertInfoMgr lazily creates the single instance.
 * Its constructor resolves the path under comcat-config/warning-config, parses it with ConfigBase,
 * and loads the children of comcat-warnings and of its uniqueness section into separate
 * collections. getAlertInfo looks up regular alerts by id, and getUniqueAlertInfoList hands out
 * the ordered uniqueness list.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.CTX;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.Node;

/**
 * store alert information
 */
public class AlertInfoMgr {
    public static AlertInfoMgr getAlertInfoMgr() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (sAlertInfoMgr != null) return(sAlertInfoMgr);
        
        synchronized (AlertInfoMgr.class) {
            if (sAlertInfoMgr != null) return(sAlertInfoMgr);
            
            sAlertInfoMgr = new AlertInfoMgr();

            return(sAlertInfoMgr);
        }
    }
    
    /**
     * If reading or parsing the configuration throws, the exception leaves getAlertInfoMgr and the
     * static field stays null, so the next call tries again.
     */
    private AlertInfoMgr() {
        loadAlertInfo();
    }
    
    void loadAlertInfo() {
        String path = CTX.getCTX().getConfig().getPath("comcat-config/warning-config");
        loadAlertInfo(path);
    }
    

    

    void loadAlertInfo(String spec_fn) {
        ConfigBase cfg = new ConfigBase(
            CTX.getCTX().getConfigStream(spec_fn));
        Element root=(Element) cfg.getNode("comcat-warnings");
        Element uniqueRoot = (Element) cfg.getNode("comcat-warnings/uniqueness");
             
        loadAlertInfo(root);
        loadUniqueAlertInfo(uniqueRoot);
    }
    
    /**
     * Non-element children such as text and comments are skipped. A missing priority becomes 0,
     * and a non-numeric one throws NumberFormatException, which ends the load. A duplicate id
     * replaces the map entry but appears twice in the index list, which keeps document order.
     * The uniqueness section is skipped: loadUniqueAlertInfo loads it.
     */
    void loadAlertInfo(Element root) {
        int size = root.nodeCount();
        for (int i = 0; i < size; ++i) {
            Node n = root.node(i);
            if (!(n instanceof Element) || "uniqueness".equals(n.getName())) continue;

            Element e = (Element)n;
            String id = e.attributeValue("id");
            String name = e.attributeValue("name");            
            String pri = e.attributeValue("priority");
            String desc = e.elementTextTrim("description");
            
            int p = 0;
            if (pri != null) p = Integer.parseInt(pri);

            AlertInfo ai = new AlertInfo(id);     
            ai.setName(name);
            ai.setDesc(desc);
            ai.setPriority(p);
            fInfo.put(id, ai);
            fInfoIndex.add(ai);
        }
    }
    
    /**
     * Parses the same attributes as loadAlertInfo(Element) but takes every element child. Results
     * go only into the uniqueness map and list, so getAlertInfo never finds these ids.
     */
    void loadUniqueAlertInfo(Element root) {
        int size = root.nodeCount();
        for (int i = 0; i < size; ++i) {
            Node n = root.node(i);
            if (!(n instanceof Element)) continue;

            Element e = (Element)n;
            String id = e.attributeValue("id");
            String name = e.attributeValue("name");            
            String pri = e.attributeValue("priority");
            String desc = e.elementTextTrim("description");
            
            int p = 0;
            if (pri != null) p = Integer.parseInt(pri);

            AlertInfo ai = new AlertInfo(id);     
            ai.setName(name);
            ai.setDesc(desc);
            ai.setPriority(p);
            fUniqueInfo.put(id, ai);
            fUniqueInfoIndex.add(ai);
        }
    }
    /**
     * Returns the live list rather than a copy, so changes made by a caller alter the manager's
     * own state.
     */
    public List getUniqueAlertInfoList(){
    	return fUniqueInfoIndex;
    }
    
    /**
     * null_ok picks the outcome for an unknown id: true returns null, and false throws, e.g.
     * "invalid alert id: x" for id "x".
     */
    AlertInfo getAlertInfo(String id, boolean null_ok) {
        AlertInfo ai = (AlertInfo)fInfo.get(id);
        if ((ai == null) && !null_ok) throw new IllegalArgumentException("invalid alert id: " + id);
        
        return(ai);
    }
    
    /**
     * for debugging only.
     * generate java code for field name statement
     */
    public StringBuffer _dbgGenJavaCode(StringBuffer sb) {
       // Walks the regular alerts in document order and emits one constant per alert: name W1, id
       // "101" and description "d" yield a javadoc block containing "d" followed by public final
       // static String W1 = "101";.
       if (sb == null) sb = new StringBuffer();
       Iterator itr = fInfoIndex.iterator();
       
       while (itr.hasNext()) {
           AlertInfo ai = (AlertInfo)itr.next();
           sb.append("    /**\n");
           sb.append("     * ");
           sb.append(ai.getDesc());
           sb.append("\n");
           sb.append("     */\n");
           sb.append("    public final static String ");
           sb.append(ai.getName());
           sb.append(" = \"");
           sb.append(ai.getID());
           sb.append("\";");
           sb.append("\n\n");
       }
       
       return(sb);
    }
    
    
    /**
     * Id lookup for regular alerts, where a later duplicate id replaces the earlier entry.
     */
    private Map fInfo = new HashMap();
    /**
     * Every regular alert in document order, duplicates included; it drives _dbgGenJavaCode.
     */
    private List fInfoIndex = new LinkedList();
    private Map fUniqueInfo = new HashMap();
    private List fUniqueInfoIndex = new LinkedList();
    private static AlertInfoMgr sAlertInfoMgr = null;
}

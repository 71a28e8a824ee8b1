/*
 * Loads one XML mapping document from the configured path and uses XPath lookups on it to
 * translate field names between business-object classes and database-object classes in both
 * directions. All lookups start at the BizObjects root and then step to an element named after the
 * business class. Objects are reduced to their class names without the package before lookup. Any
 * lookup whose XPath cannot be compiled or that matches nothing returns the field name it was
 * given, so callers always receive a usable name while the document is loaded.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.ctx.util.FeCTX;
import com.hp.psg.common.ctx.util.FeConfig;
import com.hp.psg.common.error.CoronaException;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.InvalidXPathException;
import org.dom4j.Node;

public class BizObjectFieldMap {
    private final static String rootName = "BizObjects";

    private final static String FIELD_ATTR = "field";
    private final static String VIRTUAL_ATTR = "field";
    private final static String BizClass_ATTR = "bizClass";
    
    private Document document = null;
    
    /**
     * Shared instance, created on the first call to getFieldMap and reused for the life of the
     * class.
     */
    private static BizObjectFieldMap fieldMap = null; 
    
    
    public static BizObjectFieldMap getFieldMap() {
        if ( fieldMap != null)
            return fieldMap;

        // The second null check inside the lock stops two threads that both passed the first check
        // from loading the file twice. If the constructor throws, fieldMap stays null and the next
        // call tries again.
        synchronized(BizObjectFieldMap.class) {
            if ( fieldMap != null)
                return fieldMap;
            
            FeConfig cfg = FeCTX.getFeCTX().getFeConfig();
            String mapFileName = cfg.getPath("comcat-config/objectFieldMap");
            fieldMap = new BizObjectFieldMap(mapFileName);
            
            return fieldMap;
        }
    }
    
    /**
     * A CoronaException from XMLIOTool is rethrown as an unchecked CatRuntimeException, so
     * getFieldMap callers need no checked-exception handling.
     */
    private BizObjectFieldMap(String filename) {
        try {
            document = XMLIOTool.input( new File(filename));
        }catch (CoronaException e) {
            throw new CatRuntimeException("Cannot open the fiel mapping file " + filename );            
        }
    }
    
	/**
	 * Both objects are reduced to simple class names, so a product.Product instance looks up the
	 * element named Product.
	 */
	public String getDBObjectFieldName(Object bizObj, String bizObjField,
            Object dbObj) {
        return getDBObjectFieldName(
                getClassNameOnly(bizObj),
                bizObjField, 
                getClassNameOnly(dbObj));
    }
    
    public String getDBObjectFieldName(String bizObjClassName, String bizObjField,
            String dbObjClassName) {
        
        if ( document == null)
            return null;
        
        // For ("Product", "short_desc", "CatCategoryMultiDBObject") this builds
        // /BizObjects/Product//short_desc/CatCategoryMultiDBObject; the // lets the field element
        // sit at any depth under the class element.
        String xpath  = "/" + rootName + "/" + bizObjClassName + 
        			"//" + bizObjField + "/" + dbObjClassName;
        
        String  field = getAttributeValue(xpath, FIELD_ATTR);
        
        // No match, or a match without a field attribute, means the name is the same on both
        // sides.
        if ( field == null)
            field  =  bizObjField;
        
        return field;
    }
    
    private String getAttributeValue(String xpath, String attrName) {        
        
    	// Names are spliced into the XPath unescaped, so a name with characters XPath rejects
    	// would make selectSingleNode throw; checking first turns that into a plain null.
    	if (!isXPathValid(xpath))
    		return null;
    	
    	Node node = document.selectSingleNode(xpath);
        
        // Only elements carry attributes, so any other node type is treated as no match.
        if ( node  != null && node instanceof Element) {
            Element element = (Element)node;
            return element.attributeValue(attrName);
            
        }
        
        return null;
    }
    
    private boolean isXPathValid(String xpath){
    	try {
    		document.createXPath(xpath);
    	}catch(InvalidXPathException e) {
    		return false;
    	}
    	
    	return true;
    }
    
    
    public String getBizObjectFieldName(Object dbObj, String dbObjField, 
            Object bizObj) {
        
        return getBizObjectFieldName( 
                getClassNameOnly(dbObj),
                dbObjField,
                getClassNameOnly(bizObj));
    }

    public String[] getBizObjectFieldNamePath(Object dbObj, String dbObjField, 
			   Object bizObj) {
			    
			    return getBizObjectFieldNamePath( 
			        getClassNameOnly(dbObj),
			        dbObjField,
			        getClassNameOnly(bizObj));
    }
    
    public String getBizObjectFieldName(String dbObjClassName, String dbObjField, 
            String bizObjClassName) {
        
        if ( document == null)
            return null;
        
        //using singe namespace
        String xpath = "/" + rootName + "/" + bizObjClassName + 
					"/*/" + dbObjClassName + 
					"[@" + FIELD_ATTR + "=\"" + dbObjField + "\"]";
        
        String  field = getNodeName(xpath);
        
        if ( field == null)
            field  =  dbObjField;
        
        return field;
    }
    
    public String[] getBizObjectFieldNamePath(String dbObjClassName, String dbObjField, 
            String bizObjClassName) {
        
        if ( document == null)
            return null;
        
        //using singe namespace
        String xpath = "/" + rootName + "/" + bizObjClassName + 
			"//" + dbObjClassName + 
			"[@" + FIELD_ATTR + "=\"" + dbObjField + "\"]";
        
        String[]  fields = getNodeNamePath(xpath);
        
        // No match gives a one-element array holding the database field name, mirroring the
        // single-name fallback.
        if ( fields == null) { 
            fields  =  new String[1];
            fields[0] = dbObjField;
        }
        
        return fields;
    }
    
    private String getNodeName(String xpath) {
    	
    	if (!isXPathValid(xpath))
    		return null;

        Node node = document.selectSingleNode(xpath);
        
        if ( node  != null) {
        	Element parent = node.getParent();
        	if (parent != null) {
        		return parent.getName();
        	}
        }
        
        return null;
    }
    
    /**
     * Returns one entry per matched node, or null when nothing matched or the XPath is invalid.
     */
    private String[] getNodeNamePath(String xpath) {
    	
    	if (!isXPathValid(xpath))
    		return null;

        String[] pathes = null;
        
        List nodes = document.selectNodes(xpath);
        
        if (! StrUtil.isListEmpty(nodes)) {
            pathes = new String[nodes.size()];
            Iterator i = nodes.iterator();
            int index = 0;
            while(i.hasNext()) {
                Node node = (Node)i.next();
                Element parent = node.getParent();
	            if ( parent != null ) {
	                Element grandParent = parent.getParent();
	                // A grandparent carrying a bizClass attribute marks a nested business object,
	                // so the entry records it. Example: match under <Order
	                // bizClass="Price"><amount> gives "Order@Price/amount"; without the attribute
	                // it gives "amount".
	                String attrValue = grandParent.attributeValue(BizClass_ATTR);
	            	if (StrUtil.isEmpty(attrValue)) {
	            		pathes[index] = parent.getName();
	            		index++;
	            	}else {
	                	pathes[index] = grandParent.getName()+ "@" + attrValue + "/" + parent.getName();
	                	index++;
	            	}
	            }
            }
        }
        
        return pathes;
    }    
    

    /**
     * Everything after the last dot is kept, so com.x.Product becomes Product and a name with no
     * package is returned unchanged.
     */
    private String getClassNameOnly(Object obj) {
        String className = obj.getClass().getName();
        int idx = className.lastIndexOf(".");
        if ( idx == -1)
            return className;
        
        className = className.substring(idx + 1);
        return className;
    }
    
    /**
     * CTX.getCTX() runs first so that the context FeCTX reads the config from is set up before
     * getFieldMap resolves the mapping file path.
     */
    public static void main(String[] args) {
    	CTX.getCTX();
        BizObjectFieldMap fileMap =   getFieldMap();
        
        String fieldname = fileMap.getDBObjectFieldName("Product", "short_desc", "CatCategoryMultiDBObject");
        System.out.println (fieldname);
    }
}

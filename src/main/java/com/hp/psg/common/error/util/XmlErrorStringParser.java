package com.hp.psg.common.error.util;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Parses an error string of the form
 * &lt;ErrorMsg&gt;&lt;subCode&gt;...&lt;/subCode&gt;...&lt;/ErrorMsg&gt; into its elements.
 */
public class XmlErrorStringParser {

	private Map elements = new HashMap();

	/**
	 * Parses the string; a string that is not well-formed XML throws.
	 */
	public XmlErrorStringParser(String xml) throws Exception {
		Document doc = new SAXReader().read(new StringReader(xml));
		for (Iterator it = doc.getRootElement().elementIterator(); it.hasNext();) {
			Element e = (Element) it.next();
			elements.put(e.getName(), e.getTextTrim());
		}
	}

	/**
	 * Each child element of the root, name to trimmed text.
	 */
	public Map getElements() {
		return elements;
	}
}

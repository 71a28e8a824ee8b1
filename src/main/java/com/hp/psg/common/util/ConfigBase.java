package com.hp.psg.common.util;

import com.hp.psg.common.error.CoronaException;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Generalized Configuration parser
 *
 * This configuration parser is based on XML and XPATH
 */

public class ConfigBase {
    /**
     * Parses the stream right away. A parse failure is thrown as CatRuntimeException, so a
     * ConfigBase built this way always has a parsed fNode.
     */
    public ConfigBase(
    InputStream is) {
        // Dates are read as a four-digit year, two-digit month and two-digit day, separated by
        // hyphens. Each instance gets its own formatter object.
        fDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        read(is);
    }

    public ConfigBase(
    Node node) {
        fDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The given node is kept as is, so this config reads the same tree as the one it came
        // from, and XPath is evaluated relative to this node.
        fNode = node;
    }

    /**
     * Read an xml document node
     */
    public void read(
    String fFilename) {
        // Any exception while reading the file, not only CoronaException, ends up wrapped in
        // CatRuntimeException.
        try {
            fNode = XMLIOTool.input(new File(fFilename));
        } catch (Exception e) {
            throw new CatRuntimeException(e);
        }
    }

    /**
     * Read an xml document node from a given stream
     */
    public void read(
    InputStream is) {
        try {
            fNode = XMLIOTool.input(is);
        } catch (CoronaException e) {
            throw new CatRuntimeException(e);
        }
    }

    private String getXpath(
    String path) {
        // Only surrounding whitespace is removed; the expression is otherwise passed unchanged to
        // dom4j.
        return path.trim();
    }

    private String getValue(
    String path) {
        Node node = getNode(path);
        // The selected node must be an Element. A path that selects an attribute or text node
        // fails with ClassCastException.
        return ((Element) node).getTextTrim();
    }

    private String getValue(
    String path,
    String dft) {
        // The default is used only when the node is absent. A present but empty element yields "",
        // not dft.
        Node node = getNode(path, true);
        if (node == null)
            return dft;
        return ((Element) node).getTextTrim();
    }

    private String getValue(
    Node node) {
        return ((Element) node).getTextTrim();
    }

    /**
     * Get a sub-tree from current tree
     *
     * @param path An XPath expression; an exception is thrown if nothing is found.
     */
    public ConfigBase getConfig(
    String path) {
        // A missing path throws; the sub-config shares nodes with this tree.
        Node node = getNode(path);
        return new ConfigBase(node);
    }

    /**
     * Get a single node from current tree
     *
     * @param path An XPath expression
     */
    public Node getNode(
    String path) {
        // If several nodes match, only the first is used.
        Node node = fNode.selectSingleNode(getXpath(path));
        if (node == null) {
            throw new CatRuntimeException("No data find at: " + path);
        }
        return (node);

    }

    /**
     * Get a single node from current tree
     *
     * @param path An XPath expression
     * @param null_ok true, get a nil if nothing is found.
     * false, throw an exception if nothing is found.
     */
    public Node getNode(
    String path,
    boolean null_ok) {
        Node node = fNode.selectSingleNode(getXpath(path));
        if (node == null && (!null_ok)) {
            throw new CatRuntimeException("No data find at: " + path);
        }
        // node == null means missing optional config parameter
        return (node);
    }

    /**
     * Get a list of nodes from current tree
     *
     * @param path An XPath expression
     */
    public List getNodeList(
    String path) {
        // Never throws for no match; the result is then an empty list.
        return fNode.selectNodes(getXpath(path));
    }

    /**
     * Get the trimmed text values of a list of nodes from current tree
     *
     * @param xPath An XPath expression
     */
    public List getStringList(String xPath) {
        List nodeList = this.getNodeList(xPath);
        Iterator itr = nodeList.iterator();
        final ArrayList valueList = new ArrayList();
        String value = null;
        Node node = null;
        while (itr.hasNext()) {
            node = (Node) itr.next();
            // Every selected node must be an Element, or the cast fails.
            value = ((Element) node).getTextTrim();
            valueList.add(value);
        }
        return valueList;
    }

    /**
     * Get an attribute value form a node
     *
     * @param xPath An XPath expression
     * @param attribute attribue name
     * @return value of the attribute
     */
    public String getAttributeString(
        String xPath,
        String attribute) {
        Node node = getNode(xPath);
        String value = null;
        // The node must exist, but a missing attribute gives null instead of an exception.
        Attribute attr = ((Element) node).attribute(attribute);
        if (attr != null) {
        	value = attr.getValue();
        }
        return value;
    }
    
    public String getAttributeString(
    		Node node,
            String attribute) {
           String value = null;
           Attribute attr = ((Element) node).attribute(attribute);
           if (attr != null) {
           	value = attr.getValue();
           }
           return value;
       }

    /**
     * Get a parameter value of int type
     *
     * @param fPath An XPath expression
     */
    public int getInt(
    String fPath) {
        String value;
        try {
            // A missing node, a non-element node and non-numeric text all surface as the same
            // "Parameter not found" error.
            value = getValue(fPath).trim();
            return Integer.parseInt(value);
        } catch (Exception e) {
            throw new CatRuntimeException("Parameter not found");
        }
    }

    /**
     * Get a parameter value of int type
     *
     * @param fPath An XPath expression
     * @param dft the default value in case nothing is in config
     */
    public int getInt(
    String fPath,
    int dft) {
        String value;
        try {
            // A missing node yields dft as text. Present but unparsable text also falls back to
            // dft through the catch: with dft 5, "abc" or "" returns 5.
            value = getValue(fPath, dft + "").trim();
            return Integer.parseInt(value);
        } catch (Exception e) {
            return dft;
        }
    }

    /**
     * Get a parameter value of string type
     * 
     * @param fPath An XPath expression
     */
    public String getPath(
    String fPath) {
        return getValue(fPath).trim();
    }

    /**
     * Get a parameter value of string type
     * If the path is relative path, return value preceded by getConfigDir()+File.seperator
     * Otherwise, value is returned
     * 
     * @param fPath An XPath expression
     */
    public String getConfigPath(
    String fPath) {
        String value = getValue(fPath).trim();

        // Values starting with a separator, or absolute on the platform, are kept. On Unix,
        // "data/a.xml" becomes "./config/data/a.xml".
        if (value.startsWith(File.separator) || value.startsWith("/") || new File(value).isAbsolute()) {
            return value;
        } else {
            return getConfigDir() + File.separator + value;
        }
    }

    /**
     * Get a parameter value of string type
     *
     * @param fPath An XPath expression
     */
    public String getString(
    String fPath) {
        return getValue(fPath);
    }

    /**
     * Get a parameter value of string type
     *
     * @param node A node
     */
    public String getString(
    Node node) {
        return getValue(node);
    }

    /**
     * Get a parameter value of string type
     *
     * @param fPath An XPath expression
     * @param dft the default value in case nothing is in config
     */
    public String getString(
    String fPath,
    String dft) {
        return getValue(fPath, dft);
    }

    /**
     * Get a parameter value of date type
     *
     * @param fPath An XPath expression
     */
    public Date getDate(
    String fPath) {
        try {
            // parse reads from the start of the text and may ignore trailing characters. A missing
            // node and a bad format give the same error.
            return fDateFormat.parse(getValue(fPath));
        } catch (Exception e) {
            throw new CatRuntimeException("Parameter not found or invalid format");
        }
    }

    /**
     * Get home directory
     */
    public String getHomeDir() {
        //@todo do it right
        return ".";
    }

    /**
     * Get config directory
     */
    public String getConfigDir() {
        // @todo do it right
        return "./config";
    }

    /**
     * Prints the document to standard output
     */
    public void debug() {
        try {
            // Any output failure is rethrown with the message "Parameter not found".
            XMLIOTool.output(fNode, System.out);
            System.out.flush();
        } catch (CoronaException e) {
            throw new CatRuntimeException("Parameter not found");
        }
    }

    /**
     * Get a parameter value of boolean type
     *
     * @param fPath An XPath expression
     * @param dft the default value in case nothing is in config
     */
    public boolean getBoolean(
    String fPath,
    boolean dft) {
        // Only "true" or "yes", in any case, count as true. Any other present value, such as "1"
        // or "", gives false whatever dft is; dft only matters when the node is absent.
        String s = getValue(fPath, dft ? "true" : "false");
        return "true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s) ? true : false;
    }



    // -- private data, to access XML document --
    protected Node fNode = null;
    
    //--private data
    private SimpleDateFormat fDateFormat = null;
    
}

package com.hp.psg.common.util;

import com.hp.psg.common.error.CoronaException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Reads XML files and streams into dom4j Documents and writes nodes out.
 */
public class XMLIOTool {

    /**
     * Parses the file; the Document is returned, so every XPath starts at the document.
     */
    public static Document input(File file) throws CoronaException {
        try {
            return new SAXReader().read(file);
        } catch (Exception e) {
            throw new CoronaException(e, "Cannot read XML file " + file);
        }
    }

    /**
     * Parses the stream into a Document.
     */
    public static Document input(InputStream is) throws CoronaException {
        try {
            return new SAXReader().read(is);
        } catch (Exception e) {
            throw new CoronaException(e, "Cannot read XML stream");
        }
    }

    /**
     * Writes the node, indented, to the stream, which is flushed and left open.
     */
    public static void output(Node node, OutputStream os) throws CoronaException {
        try {
            XMLWriter writer = new XMLWriter(os, OutputFormat.createPrettyPrint());
            writer.write(node);
            writer.flush();
        } catch (Exception e) {
            throw new CoronaException(e, "Cannot write XML");
        }
    }
}

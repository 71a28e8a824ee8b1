package com.hp.psg.common.util;

import java.util.Vector;

/**
 * A single numbered line read from a config file.
 */
public class ConfigLine {

    public String configFile = null;
    public String line = null;
    /**
     * The constructor always overwrites these defaults.
     */
    public int lineNumber = -1;

    public ConfigLine( String configFile, String line, int lineNumber ) {
        this.configFile = configFile;
        this.line = line;
        this.lineNumber = lineNumber;
    } // ConfigLine()


    /**
     * Displays the contents.
     */
    public void display() {

        System.out.println( lineNumber + ": " + line );

    } // display()


    /**
     * Displays the Vector of ConfigLines
     */
    static public void display( Vector configLineVector ) {

        ConfigLine configLine = null;
        int size = configLineVector.size();
        for ( int i=0; i<size; i++ ) {
            // The vector must hold only ConfigLine objects, or the cast throws ClassCastException.
            configLine = (ConfigLine) configLineVector.elementAt( i );
            configLine.display();
        } // for

    } // display()

} // ConfigLine

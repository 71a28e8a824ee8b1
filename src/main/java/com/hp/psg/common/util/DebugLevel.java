package com.hp.psg.common.util;

public class DebugLevel {
    /**
     * Makes constructor private to work
     * with the Java's strong type system.
     * Used in Enum-type rip-offs
     */
    private DebugLevel()
    {
    }

    /**
     * Levels are compared by identity. The private constructor keeps these three the only
     * instances.
     */
    public static DebugLevel OFF = new DebugLevel();
    public static DebugLevel ON = new DebugLevel();
    public static DebugLevel VERBOSE = new DebugLevel();
}

package com.hp.psg.common.util;

/**
 * Formats the SQL text that StatementFactory prepares.
 */
public interface SqlFormatter {
}

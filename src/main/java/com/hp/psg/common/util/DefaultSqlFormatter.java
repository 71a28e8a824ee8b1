package com.hp.psg.common.util;

/**
 * The formatter StatementFactory uses when none is given.
 */
public class DefaultSqlFormatter implements SqlFormatter {
}

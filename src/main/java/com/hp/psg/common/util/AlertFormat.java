package com.hp.psg.common.util;

/**
 * hold formatting information for alert
 */
public class AlertFormat {
    /** character string to indent */
    public static final String INDENT_STR = "  ";
    /** character string to be used in heading1 */
    public static final String HEADING_1_CHAR = "-";
    /** size of heading1 */
    public static final int HEADING_1_SIZE = 40;

    /** character string to be used in heading2 */
    public static final String HEADING_2_CHAR = "-";
    /** size of heading2 */
    public static final int HEADING_2_SIZE = 40;


}

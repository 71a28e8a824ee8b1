/*
 * Empty type with no fields or methods, so passing one to a constructor carries no data.
 */
package com.hp.psg.common.error.util;


public class CoronaExceptionInfo
{
}

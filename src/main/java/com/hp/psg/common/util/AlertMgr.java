package com.hp.psg.common.util;

/**
 * Alert manager
 */
public class AlertMgr extends AlertCacheSupport {
}

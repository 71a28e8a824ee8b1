/*
 * Callback run when a FeCTX context has been built or rebuilt.
 */
package com.hp.psg.common.ctx.util;

public interface CTXListener
{
	public void updateForCTX();
}

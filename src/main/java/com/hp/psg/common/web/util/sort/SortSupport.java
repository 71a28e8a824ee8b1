/*
 * Getter and setter pair exposing an object's SortInfo sort state.
 */
package com.hp.psg.common.web.util.sort;

public interface SortSupport
{
    SortInfo get_SortInfo();
    void set_SortInfo(SortInfo sortInfo);
}

/*
 * Getter and setter pair exposing an object's Pagination state.
 */
package com.hp.psg.common.web.util.pagination;

public interface PaginationSupport
{
    Pagination get_Pagination();
    void set_Pagination(Pagination pagination);
}

/*
 * Business object that adds no fields or behaviour to BizObject.
 */
package com.hp.psg.common.util;

public class Alert extends BizObject {
    /**
    * constructor
    */
    public Alert() {
        super();
    }
}

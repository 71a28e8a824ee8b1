package com.hp.psg.common.web.util.validator;

/**
 * <p>Custom exception for Validator Module.</p>
*/

public class ReValidatorException extends Exception {

    /**
     * <p>Construct a <code>ReValidatorException</code> without any message.</p>
     */
    public ReValidatorException() {
        super();
    }

    /**
     * <p>Construct a <code>ReValidatorException</code> with the specified message.</p>
     */
    public ReValidatorException(String msg) {
        super(msg);
    }
}

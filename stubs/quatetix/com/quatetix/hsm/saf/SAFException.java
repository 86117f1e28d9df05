// Stand-in for the SAF crypto device API's error (com.quatetix.hsm.saf, a device API missing from the tree).
package com.quatetix.hsm.saf;

public class SAFException extends Exception {
    public SAFException(String message) {
        super(message);
    }
}

/* Replacement for Fast Android Networking (not served by any registry here): the members this app calls. */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}

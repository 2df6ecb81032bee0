/* Replacement for Fast Android Networking (not served by any registry here): the members this app calls. */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}

// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
// Written from this app's callers; it has only the members the app calls.
package com.androidnetworking.common;

/** Only MEDIUM is used by the app; requests run in submission order whatever the priority. */
public enum Priority {
    MEDIUM
}

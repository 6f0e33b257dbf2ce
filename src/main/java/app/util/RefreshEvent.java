/*
 * Names the two events that RefreshRegistry broadcasts to every registered RefreshListener.
 */
package app.util;

public enum RefreshEvent {

    APPRestart,
    DownUrl
}

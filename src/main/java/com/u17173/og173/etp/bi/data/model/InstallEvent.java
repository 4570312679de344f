/*
 * Plain data holder for an install event's time and attribution text.
 */
package com.u17173.og173.etp.bi.data.model;

public class InstallEvent {
    public long time;

    public String thirdAttribution;
}

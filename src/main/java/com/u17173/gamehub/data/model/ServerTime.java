/*
 * Server time payload holding a single timestamp field read from JSON.
 */
package com.u17173.gamehub.data.model;

public class ServerTime {

    public long timestamp;

}

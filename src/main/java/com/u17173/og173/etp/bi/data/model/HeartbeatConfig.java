/*
 * Holds the heartbeat settings that BIServiceImpl parses from the config response.
 */
package com.u17173.og173.etp.bi.data.model;

import com.u17173.json.JsonProperty;

public class HeartbeatConfig {

    @JsonProperty("interval_sec")
    public int intervalSec;
    public int times;
}

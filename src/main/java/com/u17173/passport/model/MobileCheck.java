/*
 * Mobile check reply: an int result and a check_key string.
 */
package com.u17173.passport.model;

import com.u17173.json.JsonProperty;

public class MobileCheck {
    @JsonProperty("result")
    public int result;

    @JsonProperty("check_key")
    public String checkKey;
}

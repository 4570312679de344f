/*
 * Maps four Geetest verification values to geetest_-prefixed JSON keys through JsonProperty.
 */
package com.u17173.passport.model;

import com.u17173.json.JsonProperty;

public class GeetestParam {
    @JsonProperty("geetest_key")
    public String key;
    @JsonProperty("geetest_validate")
    public String validate;
    @JsonProperty("geetest_challenge")
    public String challenge;
    @JsonProperty("geetest_seccode")
    public String seccode;
}

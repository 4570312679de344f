/*
 * Captcha data parsed from JSON, with code_hash mapped to codeHash.
 */
package com.u17173.overseas.go.data.model;

import com.u17173.json.JsonProperty;

public class Captcha {
    public String key;
    @JsonProperty("code_hash")
    public String codeHash;
}

/*
 * Holds a captcha key and its hash, read from code_hash.
 */
package com.u17173.passport.model;

import com.u17173.json.JsonProperty;

public class Captcha {
    public String key;
    @JsonProperty("code_hash")
    public String codeHash;
}

/*
 * Geetest registration data; the captcha flag binds to JSON key new_captcha.
 */
package com.u17173.passport.model;

import com.u17173.json.JsonProperty;

public class GeetestRegister {
    public int success;
    public String challenge;
    public String gt;
    @JsonProperty("new_captcha")
    public boolean captcha;
    public String key;
}

/*
 * Login payload; the JSON key access_token binds to accessToken.
 */
package com.u17173.gamehub.data.model;

import com.u17173.json.JsonProperty;

public class Login {
    @JsonProperty("access_token")
    public String accessToken;
}

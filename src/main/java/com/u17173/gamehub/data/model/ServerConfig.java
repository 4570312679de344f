/*
 * Server configuration payload; the JSON key dialog_style binds to dialogStyle.
 */
package com.u17173.gamehub.data.model;

import com.u17173.json.JsonProperty;

public class ServerConfig {
    @JsonProperty("dialog_style")
    public int dialogStyle;
}

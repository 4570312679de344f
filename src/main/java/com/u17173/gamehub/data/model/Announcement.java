/*
 * One announcement entry; the JSON key is_all_channel binds to isAllChannel.
 */
package com.u17173.gamehub.data.model;

import com.u17173.json.JsonProperty;

public class Announcement {
    @JsonProperty("is_all_channel")
    public boolean isAllChannel;
    public String announcement;
}

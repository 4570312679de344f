/*
 * Announcement response shape: status_code binds to statusCode, and data holds the announcement
 * list directly.
 */
package com.u17173.gamehub.data.model;

import com.u17173.json.JsonProperty;

import java.util.List;

public class AnnounceResult {
    public String status;
    public String message;
    @JsonProperty("status_code")
    public int statusCode;
    public List<Announcement> data;
}

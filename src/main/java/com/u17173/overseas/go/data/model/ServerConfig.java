/*
 * Server-side configuration parsed from JSON. JsonProperty maps the snake_case keys onto these
 * fields, and the nested classes hold link, upgrade-package and report-level data.
 */
package com.u17173.overseas.go.data.model;

import com.u17173.json.JsonProperty;

import java.util.List;

public class ServerConfig {
    public Link link;
    @JsonProperty("package_upgrade")
    public PackageUpgrade packageUpgrade;
    @JsonProperty("is_holiday")
    public int isHoliday;
    /**
     * The JSON key identity_switch lands in the shorter field name idSwitch.
     */
    @JsonProperty("identity_switch")
    public int idSwitch;
    @JsonProperty("report_level")
    public ReportLevel reportLevel;
    @JsonProperty("suitable_age")
    public String suitableAge;

    /**
     * 上报等级相关数据定义
     */
    public static class ReportLevel {
        @JsonProperty("levels_greater_than")
        public int levelsGreaterThan;
        @JsonProperty("levels_in")
        public List<Integer> levelsIn;
    }

    /**
     * 链接信息
     */
    public static class Link {
        public int[] position;
        public String icon;
        public String title;
        public String url;
    }

    /**
     * 升级包信息
     */
    public static class PackageUpgrade {
        public String url;
        public String message;
    }
}

/*
 * Turns detected emulator features into a versioned code string, writing one digit per signal in a
 * fixed order after the v1 tag; x86Cache is not part of the code.
 */
package com.u17173.gamehub.etp.tkd.emulator;

/**
 * 模拟器特征解码.
 */
public class EmulatorFeaturesDecoder {

    /**
     * Example: pcCpu true, cpuCoresIncorrect null, stepSensorDisable false gives v1-2-0-1.
     */
    public String decode(EmulatorFeatures features) {
        // 以 - 分隔，最前面是标签 v1，表示特征码字符解释版本.
        // 后面几位是特征码，0-未知，1-否，2-是
        StringBuilder builder = new StringBuilder();
        builder.append("v1-");
        appendValue(features.pcCpu, builder);
        builder.append("-");
        appendValue(features.cpuCoresIncorrect, builder);
        builder.append("-");
        appendValue(features.stepSensorDisable, builder);
        return builder.toString();
    }

    private void appendValue(Boolean value, StringBuilder builder) {
        if (value == null) {
            builder.append("0");
        } else {
            if (value) {
                builder.append("2");
            } else {
                builder.append("1");
            }
        }
    }
}

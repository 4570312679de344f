/*
 * Nullable emulator signals, where null means unknown rather than false.
 */
package com.u17173.gamehub.etp.tkd.emulator;

/**
 * 模拟器特征.
 */
public class EmulatorFeatures {
    public Boolean pcCpu;
    public Boolean x86Cache;
    public Boolean cpuCoresIncorrect;
    public Boolean stepSensorDisable;
}

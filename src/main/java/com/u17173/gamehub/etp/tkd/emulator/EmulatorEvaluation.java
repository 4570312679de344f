package com.u17173.gamehub.etp.tkd.emulator;

/**
 * 模拟器评估.
 */
public class EmulatorEvaluation {
    public static boolean isEmulator(EmulatorFeatures features) {
        // 打分规则：
        // 1. pcCpu 有 70 分，cpuCoresIncorrect 有 30 分，stepSensorDisable 有 70 分，分数大于等于 100 分判断为模拟器.
        // 2. pcCpu 为 true，表示为电脑 CPU.
        // 3. cpuCoresIncorrect 为 true，表示 CPU 核数不符.
        // 4. stepSensorDisable 为 true，表示不支持步伐传感器.

        int value = 0;
        if (features.pcCpu != null && features.pcCpu) {
            value += 70;
        }
        if (features.cpuCoresIncorrect != null && features.cpuCoresIncorrect) {
            value += 30;
        }
        if (features.stepSensorDisable != null && features.stepSensorDisable) {
            value += 70;
        }

        // Each flag counts only when it is exactly true, so null counts 0. For example, pcCpu plus
        // cpuCoresIncorrect gives 100, which is an emulator, while stepSensorDisable alone gives
        // 70, which is not.
        return value >= 100;
    }
}

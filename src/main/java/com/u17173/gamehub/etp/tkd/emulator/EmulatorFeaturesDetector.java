/*
 * Gathers emulator signals from the device into an EmulatorFeatures object. detect reads
 * /proc/cpuinfo once, through readCpuInfo, and passes that lowercased text to both CPU checks. It
 * then asks the SensorManager about step sensors. Each check returns null when it cannot decide,
 * so the caller receives a three-state result for every signal.
 */
package com.u17173.gamehub.etp.tkd.emulator;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.u17173.gamehub.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 模拟器特征检测.
 */
public class EmulatorFeaturesDetector {

    /**
     * stepSensorDisable stays null below KitKat, because the step sensor types only exist from
     * that API level on.
     */
    public static EmulatorFeatures detect(Context context) {
        EmulatorFeatures features = new EmulatorFeatures();

        String cpuInfo = readCpuInfo();

        // 1. 检测 CPU 型号和生产厂商
        features.pcCpu = checkPcCpu(cpuInfo);

        // 2. 检测 CPU 核心数
        features.cpuCoresIncorrect = checkCpuCoresIncorrect(cpuInfo);

        // 3. 检测步伐传感器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Boolean unSupportStepCounter = unSupportSensor(context, Sensor.TYPE_STEP_COUNTER);
            Boolean unSupportStepDetector = unSupportSensor(context, Sensor.TYPE_STEP_DETECTOR);
            // The step counter result wins whenever it is known; the step detector result is used
            // only when the counter lookup returned null.
            if (unSupportStepCounter == null && unSupportStepDetector == null) {
                features.stepSensorDisable = null;
            } else if (unSupportStepCounter == null) {
                features.stepSensorDisable = unSupportStepDetector;
            } else {
                features.stepSensorDisable = unSupportStepCounter;
            }
        }

        return features;
    }

    /**
     * 读取 CPU 信息
     *
     * @return 小写的 CPU 信息，读取失败时为空字符串
     */
    public static String readCpuInfo() {
        String result = "";
        Process process = null;
        BufferedReader responseReader = null;
        try {
            // Runs cat as a child process instead of opening the file directly; any start or read
            // failure leaves the result as the empty string.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            StringBuilder sb = new StringBuilder();
            String readLine;
            responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are joined with no separator, so tokens from neighbouring lines touch each
                // other in the result.
                sb.append(readLine);
            }
            result = sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader and the process are released also when reading fails.
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * PC CPU
     *
     * @param cpuInfo CPU 信息
     * @return null-未知
     */
    public static Boolean checkPcCpu(String cpuInfo) {
        if (StringUtil.isEmpty(cpuInfo)) {
            return null;
        }

        // The substring tests run on lowercased text, so these literals must stay lowercase.
        if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
            return true;
        }

        // Tab characters are kept by readCpuInfo, so this pattern matches the raw cpuinfo spacing.
        if (cpuInfo.contains("hardware\t: placeholder")) {
            return true;
        }

        return false;
    }

    /**
     * 根据 CPU architecture 的版本号，判断是否存在对应序号的 processor.
     *
     * @return null-未知
     */
    public static Boolean checkCpuCoresIncorrect(String cpuInfo) {
        try {
            boolean coresIncorrect = true;
            // Removing spaces and tabs lets "CPU architecture\t: 8" match as "cpuarchitecture:8";
            // a null cpuInfo throws here and ends in the null return.
            cpuInfo = cpuInfo.replace(" ", "").replace("\t", "").toLowerCase();
            byte[] byteArray = cpuInfo.getBytes();
            // 64 位 CPU 直接判定为正常
            if (cpuInfo.contains("cpuarchitecture:aarch64")) {
                return false;
            }

            // When the architecture key is missing, the method reports the cores as incorrect.
            int index = cpuInfo.indexOf("cpuarchitecture:");
            if (index == -1) {
                return true;
            }

            // 下个字符
            index += 16; // 跳过 "cpuarchitecture:"
            // 49 to 57 are the ASCII codes of '1' to '9', and 48 is '0'; a value starting with 0
            // or a non-digit keeps the result true. Reading past the end of the array throws and
            // ends in the null return.
            if (byteArray[index] >= 49 && byteArray[index] <= 57) {
                coresIncorrect = true;
                int count = Integer.parseInt(String.valueOf((char) byteArray[index]));

                index = index + 1;
                if (byteArray[index] >= 48 && byteArray[index] <= 57) {
                    count = count * 10 + Integer.parseInt(String.valueOf((char) byteArray[index]));
                }
                // Processors are numbered from zero. Example: "cpuarchitecture:8" gives count 8,
                // so the text must contain "processor:7" for the result to be false.
                index = (count - 1);
                if (cpuInfo.contains("processor:" + index)) {
                    coresIncorrect = false;
                }
            }
            return coresIncorrect;
        } catch (Exception e) {
        }
        // Reached only when an exception was thrown during parsing, which marks the result as
        // unknown.
        return null;
    }

    // 不支持传感器.
    // true-不支持传感器，疑似模拟器
    // false-支持传感器
    // null-未知
    public static Boolean unSupportSensor(Context context, int sensorType) {
        // A null context or a missing SensorManager gives null (unknown); a missing default sensor
        // gives true.
        if (context != null) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm != null) {
                Sensor sensor = sm.getDefaultSensor(sensorType);
                return sensor == null;
            }
        }
        return null;
    }
}

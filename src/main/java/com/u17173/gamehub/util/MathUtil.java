package com.u17173.gamehub.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具类。
 */
public class MathUtil {

    /**
     * Convert a double to two decimal.
     */
    public static String toTwoDecimals(double d) {
        // Rounds half up, so 1.005 gives "1.01" and 2 gives "2.00". valueOf uses the double's
        // shortest decimal form.
        return String.valueOf(BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP));
    }
}

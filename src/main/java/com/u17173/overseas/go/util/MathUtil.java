package com.u17173.overseas.go.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * 算数计算工具
 */
public class MathUtil {


    /**
     * 提供除法计算
     * @param v1  被除数
     * @param v2  除数
     * @return 商
     */
    public static double divide(long v1, long v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Divided to 34 significant digits, so a quotient that does not terminate, e.g. 1/3, is
        // rounded; it throws ArithmeticException when v2 is 0.
        return b1.divide(b2, MathContext.DECIMAL128).doubleValue();
    }

    public static String toTwoDecimals(double value) {
        // HALF_UP rounding, e.g. 2.345 gives "2.35" and 1.0 gives "1.00".
        return String.valueOf(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

}

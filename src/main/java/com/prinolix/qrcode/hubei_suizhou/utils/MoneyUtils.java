/*
 * Decimal arithmetic on amounts through BigDecimal to avoid binary floating point errors.
 */
package com.prinolix.qrcode.hubei_suizhou.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算（十进制，避免浮点误差）
 */
public class MoneyUtils {

    public static double multiply(double a, double b) {
        // valueOf uses the shortest decimal form of each double, so multiply(0.1, 3) gives 0.3
        // instead of 0.30000000000000004.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b with two decimals, e.g. divide(1234, 100.0) = "12.34". */
    public static String divide(int a, double b) {
        // Rounds half up, so divide(1, 200.0) gives "0.01". A b of 0 throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).toPlainString();
    }
}

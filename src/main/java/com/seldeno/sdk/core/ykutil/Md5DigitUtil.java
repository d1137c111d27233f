/*
 * Hashes a string with MD5 and maps the 16-byte digest to 16 decimal digits, one per byte, each
 * taken from that byte's high nibble modulo 10; returns null if anything throws, including for
 * null input.
 */
package com.seldeno.sdk.core.ykutil;

import java.security.MessageDigest;

public final class Md5DigitUtil {

    public static String md5Digits(String strSrc) {
        String strDes = null;
        char[] chars = new char[16];
        char[] list = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        try {
            byte[] bytes = strSrc.getBytes();  //将字符串转换为byte数组
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);  //update(byte[]),输入要检查的字节数组
            bytes = md.digest();   //获得检查结果,返回byte[],长度为16
            int j = 0;
            for (int i = 0; i < 16; i++) {
                byte b = bytes[i]; //获取每个字节
                // E.g. byte 0xAB has high nibble 10, and 10 % 10 = 0, giving '0'; nibbles 0-5 and
                // 10-15 therefore share digits.
                chars[j++] = list[(b >>> 4 & 0x0f) % 10];  //取字节中高4位的数字转换
            }
            strDes = new String(chars);  //换后的结果转换为字符串
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDes;
    }
}

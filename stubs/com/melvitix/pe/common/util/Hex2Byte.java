/*
 * Stand-in for the PE server framework (not to be had), holding only what the two signature
 * validators in src/main call.
 */
package com.melvitix.pe.common.util;

public class Hex2Byte {

    public static byte[] hex2Byte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

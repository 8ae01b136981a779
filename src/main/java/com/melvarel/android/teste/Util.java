/*
 * Converts times between BCD-coded ints (0xHHMM) and hour/minute values or text, and formats
 * tenths as decimals.
 */
package com.melvarel.android.teste;

public class Util {
    // time holds hour and minutes as two BCD bytes (0xHHMM)
    public static String bcdToString(int time) {
        // Bits 8..15 are the hour and bits 0..7 the minutes, so 0x0905 prints "09 : 05".
        int hour = 0x000000FF & Integer.rotateRight(time, 8);
        int minutes = 0x000000FF & time;
        String strTemp;
        if (hour < 10) {
            strTemp = "0"+Integer.toHexString(hour) + " : ";
        } else {
            strTemp = Integer.toHexString(hour) + " : ";
        }
        if (minutes < 10) {
            strTemp = strTemp + "0"+Integer.toHexString(minutes);
        } else {
            strTemp = strTemp + Integer.toHexString(minutes);
        }
        return strTemp;
    }

    public static int[] toHexIntTime(int hex){
        // Reads the hex digits as decimal: 0x1430 gives 1430, so the result is [14, 30]. A digit
        // A..F or a negative input makes Integer.valueOf throw NumberFormatException.
        int time = Integer.valueOf(Integer.toHexString(hex));
        int[] result = {0, 0};
        result[0] = time / 100;
        result[1] = time % 100;
        return result;
    }

    public static String toHexStringTime(int hex) {
        int time = Integer.valueOf(Integer.toHexString(hex));
        int hour = time / 100;
        int minutes = time % 100;
        String str;
        if (hour < 10) {
            str = "0" + Integer.toString(hour) + " : ";
        } else {
            str = Integer.toString(hour) + " : ";
        }
        if (minutes < 10) {
            str = str + "0" + Integer.toString(minutes);
        } else {
            str = str + Integer.toString(minutes);
        }
        return str;
    }

    public static int toIntHex(int hora, int minuto){
        int time = hora*100 + minuto;
        // Inverse of toHexIntTime: 14 and 30 give 1430, which is parsed as hex to 0x1430 (5168).
        return Integer.parseInt(Integer.toString(time), 16);
    }

    /**
     * The value is in tenths: 235 gives "23.5".
     */
    public static String toIntPointString(int value){
        return Float.toString(value/10f);
    }
}

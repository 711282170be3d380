/*
 * Runs the CRC bit by bit over data[offset] up to data[offset + len - 1] and returns it as an int
 * from 0 to 0xFFFF; the caller decides the byte order.
 */
package zzw.library.util;

/**
 * CRC-16/MODBUS: polynomial 0xA001 (reflected 0x8005), start 0xFFFF.
 */
public class CRC16Util {
    public static int calcCrc16(byte[] data, int offset, int len) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + len; i++) {
            // & 0xFF stops sign extension, so a byte 0x80 is mixed in as 128, not -128.
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}

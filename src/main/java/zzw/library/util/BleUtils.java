/*
 * Builds encrypted command frames for a bed and sends them over BLE through FastBle. It also
 * decodes the encrypted status frames the bed notifies back into the shared DeviceBean singleton.
 * A frame is a 0xAA head, a 0x10 command byte, a length byte counting the whole frame, the AES
 * ciphertext bytes and a two-byte CRC16. encry builds such a frame, and writeInTwo sends one on
 * characteristic FFE2. deviceNotify must be called with the connected device stored in DeviceBean
 * before any status from FFE1 is decoded.
 */
package zzw.library.util;

import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.util.Arrays;

import zzw.library.bean.DeviceBean;

public class BleUtils {

    /**
     * Encrypts value with AES and reads the result as a hex string of ciphertext bytes. For
     * example, 16 ciphertext bytes give a 21-byte frame whose length byte is 0x15, with the CRC
     * covering indexes 0 to 18.
     */
    public static byte[] encry(String value) throws Exception {
        byte[] bytes;
        L.v(value);
        String encrypt = AES.Encrypt(value, "<BLE_AES_KEY>");
        L.v("encrypt", encrypt);
        // An odd-length string gets a leading 0, because toByteArray reads two characters per byte
        // and would drop the last one.
        if (encrypt.length() % 2 == 0) {
            bytes = toByteArray(encrypt);
        } else {
            bytes = toByteArray("0" + encrypt);
        }
        byte[] bt = new byte[bytes.length + 5];
        bt[0] = (byte) 0xaa;
        bt[1] = (byte) 0x10;
        bt[2] = toByteArray(String.format("%02x", bytes.length + 5))[0];
        for (int i = 0; i < bytes.length; i++) {
            bt[i + 3] = bytes[i];
        }
        // The CRC is formatted as four hex digits and stored low byte first. A CRC of 0x1234 puts
        // 0x34 at index bytes.length + 3 and 0x12 at the last index.
        byte[] byteResult = toByteArray(String.format("%04x", CRC16Util.calcCrc16(bt, 0, bytes.length + 3)));
        bt[bytes.length + 4] = byteResult[0];
        if (byteResult.length == 2) {
            bt[bytes.length + 3] = byteResult[1];
        }
        return bt;
    }

    /**
     * 十进制转十六进制
     */
    public static String convertDecimalToHex(String s) {
        // Parses s as a decimal int and returns its hex digits, padded to two: "12" gives "0c" and
        // "255" gives "ff". A non-number throws NumberFormatException.
        String hexStr = Integer.toHexString(Integer.parseInt(s));
        if (hexStr.length() == 1) {
            hexStr = "0" + hexStr;
        }
        return hexStr;
    }

    /**
     * Null or empty input gives "00", a single character gets a leading zero ("5" becomes "05"),
     * and longer strings come back unchanged.
     */
    public static String padToTwo(String string) {
        if (TextUtils.isEmpty(string)) {
            return "00";
        }
        String padded = string;
        if (padded.length() == 1) {
            padded = "0" + padded;
        }
        return padded;
    }

    /**
     * Returns the first byte of a hex string as a signed decimal string, padded to two: "0A" gives
     * "10", "05" gives "05" and "FF" gives "-1". A one-character string yields no bytes and
     * returns "00", while an empty one throws from toByteArray.
     */
    public static String getFirst(String string) {
        byte[] bytes = toByteArray(string);
        if (bytes.length == 0) {
            return "00";
        }
        return padToTwo("" + bytes[0]);
    }

    //将指定字符串src，以每两个字符分割转换为16进制形式
    //如："2B44EFD9" --> byte[]{0x2B, 0x44, 0xEF, 0xD9}
    public static byte[] toByteArray(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            throw new IllegalArgumentException("this hexString must not be empty");
        }
        hexString = hexString.toLowerCase();
        // An odd trailing character is ignored, and characters that are not hex digits are not
        // rejected.
        final byte[] byteArray = new byte[hexString.length() / 2];
        int k = 0;
        for (int i = 0; i < byteArray.length; i++) {//因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在先
            byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
            byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
            byteArray[i] = (byte) (high << 4 | low);
            k += 2;
        }
        return byteArray;
    }

    /**
     * Writes a frame to the bed (characteristic FFE2 of service FFE0) in two parts: the first
     * firstLength bytes, then the rest. The link takes one write at a time, so the rest goes out
     * from the first part's success. A failure of either part is only logged.
     */
    public static void writeInTwo(final BleDevice bleDevice, byte[] frame, int firstLength) {
        // The remainder is copied up front so the success callback can send it. firstLength must
        // lie between 0 and frame.length, or copyOfRange throws.
        final byte[] rest = Arrays.copyOfRange(frame, firstLength, frame.length);
        write(bleDevice, Arrays.copyOfRange(frame, 0, firstLength), new LoggingWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                super.onWriteSuccess(current, total, justWrite);
                // The second write only logs, so the chain ends after two parts.
                write(bleDevice, rest, new LoggingWriteCallback());
            }
        });
    }

    /**
     * Writes go to characteristic FFE2 of service FFE0, while notifications arrive on FFE1 of the
     * same service.
     */
    private static void write(BleDevice bleDevice, byte[] data, BleWriteCallback callback) {
        BleManager.getInstance().write(bleDevice,
                "0000FFE0-0000-1000-8000-00805F9B34FB",
                "0000FFE2-0000-1000-8000-00805F9B34FB",
                data, callback);
    }

    /**
     * Logs each written chunk as hex, or the failure, under the HardSoftFragment tag.
     */
    private static class LoggingWriteCallback extends BleWriteCallback {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true));
        }

        @Override
        public void onWriteFailure(BleException exception) {
            L.v("HardSoftFragment", exception.toString());
        }
    }

    public static void deviceNotify() {
        BleManager.getInstance()
                .notify(DeviceBean.getInstance().bleDevice,
                        "0000FFE0-0000-1000-8000-00805F9B34FB",
                        "0000FFE1-0000-1000-8000-00805F9B34FB",
                        new BleNotifyCallback() {
                            @Override
                            public void onNotifySuccess() {
                                L.t("onNotifySuccess");
                            }

                            @Override
                            public void onNotifyFailure(BleException exception) {
                                L.t(exception.toString());
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                L.t(HexUtil.formatHexString(data));
                                //长度5 为包头、命令字、长度、校验和
                                if (data == null || data.length < 3) {
                                    return;
                                }
                                // The length byte is read unsigned and counts the five frame bytes
                                // around the payload. So 0x15 means a 16-byte payload starting at
                                // index 3.
                                int payloadLength = (data[2] & 0xff) - 5;
                                if (payloadLength < 0) {
                                    return;
                                }
                                // A frame shorter than its length byte claims is copied only as
                                // far as it reaches: 10 bytes with length 0x15 yield 7 payload
                                // bytes.
                                byte[] bytes = new byte[Math.min(payloadLength, data.length - 3)];
                                System.arraycopy(data, 3, bytes, 0, bytes.length);
                                L.v(HexUtil.formatHexString(bytes));
                                try {
                                    // Decryption or parse errors are printed and swallowed, and
                                    // the callback still ends by logging DeviceBean.
                                    DeviceBean.getInstance().parse(AES.Decrypt(HexUtil.formatHexString(bytes), "AES_KEY_16_BYTES"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                L.v("data",DeviceBean.getInstance().toString());
                            }
                        });
    }
}

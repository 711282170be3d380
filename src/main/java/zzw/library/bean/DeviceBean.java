package zzw.library.bean;

import com.clj.fastble.data.BleDevice;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import zzw.library.util.BleUtils;

/**
 * The connected bed and the state it last reported. A status payload is
 * [total length][field length incl. length and tag][tag][value]...; the fields are
 * 17 pressures (left, right, left waist, right waist), 18 heights (left head, right head,
 * left foot, right foot), 1c wake alarms (hour, minute, week, level; left then right),
 * 1e snore (height, level, time in two bytes; left then right) and 10 the Wi-Fi name the bed
 * joined: wifiState is 1 when that name is not empty, 0 when the bed has no Wi-Fi.
 */
public class DeviceBean {
    private static final DeviceBean INSTANCE = new DeviceBean();

    public BleDevice bleDevice;
    public int leftPressure, rightPressure, leftWaistPressure, rightWaistPressure;
    public int leftHeaderHeight, rightHeaderHeight, leftBottomHeight, rightBottomHeight;
    public int leftawakenHour, leftawakenMinute, leftawakenWeek, leftawakenLevel;
    public int rightawakenHour, rightawakenMinute, rightawakenWeek, rightawakenLevel;
    public int leftSnoreHeight, leftSnoreLevel, rightSnoreHeight, rightSnoreLevel;
    /** snore time as the four hex digits the bed reports */
    public String leftSnoreTimeStr = "0000", rightSnoreTimeStr = "0000";
    public int wifiState;

    public static DeviceBean getInstance() {
        return INSTANCE;
    }

    /**
     * Reads a decrypted status payload (hex text); an empty one changes nothing.
     */
    public void parse(String hex) {
        if (hex == null || hex.length() < 2) {
            return;
        }
        byte[] p = BleUtils.toByteArray(hex);
        for (int i = 1; i + 1 < p.length; ) {
            int len = Math.max(p[i] & 0xFF, 2);
            int[] v = new int[Math.max(0, Math.min(i + len, p.length) - i - 2)];
            for (int k = 0; k < v.length; k++) {
                v[k] = p[i + 2 + k] & 0xFF;
            }
            v = Arrays.copyOf(v, Math.max(v.length, 8));
            switch (p[i + 1] & 0xFF) {
                case 0x17:
                    leftPressure = v[0]; rightPressure = v[1]; leftWaistPressure = v[2]; rightWaistPressure = v[3];
                    break;
                case 0x18:
                    leftHeaderHeight = v[0]; rightHeaderHeight = v[1]; leftBottomHeight = v[2]; rightBottomHeight = v[3];
                    break;
                case 0x1c:
                    leftawakenHour = v[0]; leftawakenMinute = v[1]; leftawakenWeek = v[2]; leftawakenLevel = v[3];
                    rightawakenHour = v[4]; rightawakenMinute = v[5]; rightawakenWeek = v[6]; rightawakenLevel = v[7];
                    break;
                case 0x1e:
                    leftSnoreHeight = v[0]; leftSnoreLevel = v[1]; leftSnoreTimeStr = String.format("%02x%02x", v[2], v[3]);
                    rightSnoreHeight = v[4]; rightSnoreLevel = v[5]; rightSnoreTimeStr = String.format("%02x%02x", v[6], v[7]);
                    break;
                case 0x10:
                    wifiState = new String(Arrays.copyOfRange(p, i + 2, Math.min(i + len, p.length)), StandardCharsets.UTF_8).isEmpty() ? 0 : 1;
                    break;
                default:
                    break;
            }
            i += len;
        }
    }

    @Override
    public String toString() {
        return "DeviceBean{pressure=" + leftPressure + "/" + rightPressure + "/" + leftWaistPressure + "/" + rightWaistPressure
                + ", height=" + leftHeaderHeight + "/" + rightHeaderHeight + "/" + leftBottomHeight + "/" + rightBottomHeight
                + ", awaken=" + leftawakenHour + ":" + leftawakenMinute + " w" + leftawakenWeek + " l" + leftawakenLevel
                + " | " + rightawakenHour + ":" + rightawakenMinute + " w" + rightawakenWeek + " l" + rightawakenLevel
                + ", snore=" + leftSnoreHeight + "/" + leftSnoreLevel + "/" + leftSnoreTimeStr
                + " | " + rightSnoreHeight + "/" + rightSnoreLevel + "/" + rightSnoreTimeStr
                + ", wifiState=" + wifiState + "}";
    }
}

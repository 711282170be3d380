// Stand-in for the smart bed's firmware, reached over BLE through the FastBle stand-in.
// It takes frames as the app writes them (aa 10 len payload crc16, CRC-16/MODBUS low byte first,
// payload AES-128/ECB/PKCS5 with the write key), checks the CRC, decrypts and applies each field
// of [total length][field length incl. length and tag][tag][value]..., then reports its whole
// state in the same framing, encrypted with the notify key, after every command and once a
// second while a listener is subscribed. Status fields: 17 pressures, 18 heights, 16 heat,
// 1c wake alarms, 1e snore, 10 the Wi-Fi name it joined (empty: no Wi-Fi).
package standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.clj.fastble.utils.HexUtil;

import zzw.library.util.AES;
import zzw.library.util.BleUtils;
import zzw.library.util.CRC16Util;

public class SmartBed {
    public static final String WRITE_KEY = "<BLE_AES_KEY>";
    public static final String NOTIFY_KEY = "AES_KEY_16_BYTES";
    /** The beds in radio range. */
    public static final List<SmartBed> NEARBY = new ArrayList<>();

    static {
        NEARBY.add(new SmartBed("SLEEP2A001", "C8:FD:19:2A:00:01"));
    }

    public interface Listener {
        void onNotify(byte[] data);
    }

    public final String name;
    public final String mac;
    /** pressures: left, right, left waist, right waist */
    public final int[] pressure = {50, 50, 50, 50};
    /** heights: left head, right head, left foot, right foot */
    public final int[] height = new int[4];
    public int heat;
    /** wake alarm: left hour, minute, week, level; right the same */
    public final int[] wake = new int[8];
    /** snore: left height, level, time (2 bytes); right the same */
    public final int[] snore = new int[8];
    public String wifiName = "";
    public String wifiPassword = "";
    private boolean connected;
    private Listener listener;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            notifyState();
            handler.postDelayed(this, 1000);
        }
    };

    public SmartBed(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public static SmartBed find(String mac) {
        for (SmartBed bed : NEARBY) {
            if (bed.mac.equalsIgnoreCase(mac)) {
                return bed;
            }
        }
        return null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
        subscribe(null);
    }

    public void subscribe(Listener l) {
        listener = l;
        handler.removeCallbacks(report);
        if (l != null) {
            report.run();
        }
    }

    /** One BLE write: frames may arrive split over several writes; a write starting any other frame than aa 10 is ignored. */
    public void receive(byte[] data) {
        if (pending.size() == 0 && (data.length < 2 || (data[0] & 0xFF) != 0xAA || data[1] != 0x10)) {
            return;
        }
        pending.write(data, 0, data.length);
        byte[] buf = pending.toByteArray();
        if (buf.length < 3 || buf.length < (buf[2] & 0xFF)) {
            return;
        }
        pending.reset();
        int len = buf[2] & 0xFF;
        int crc = CRC16Util.calcCrc16(buf, 0, len - 2);
        if ((buf[len - 2] & 0xFF) != (crc & 0xFF) || (buf[len - 1] & 0xFF) != (crc >> 8)) {
            Log.w("SmartBed", "CRC mismatch, frame dropped");
            return;
        }
        try {
            apply(aes(false, WRITE_KEY, Arrays.copyOfRange(buf, 3, len - 2)));
        } catch (Exception e) {
            Log.w("SmartBed", "undecodable frame", e);
            return;
        }
        notifyState();
    }

    void apply(byte[] p) {
        for (int i = 1; i + 1 < p.length; ) {
            int len = Math.max(p[i] & 0xFF, 2);
            int tag = p[i + 1] & 0xFF;
            byte[] v = Arrays.copyOfRange(p, i + 2, Math.min(i + len, p.length));
            switch (tag) {
                case 0x16: if (v.length > 0) heat = v[0] & 0xFF; break;
                case 0x17: copy(v, pressure); break;
                case 0x18: copy(v, height); break;
                case 0x1c: copy(v, wake); break;
                case 0x1e: copy(v, snore); break;
                case 0x10: wifiName = new String(v, StandardCharsets.UTF_8); break;
                case 0x11: wifiPassword = new String(v, StandardCharsets.UTF_8); break;
                default: Log.w("SmartBed", "unknown field " + tag);
            }
            i += len;
        }
    }

    private static void copy(byte[] v, int[] into) {
        for (int k = 0; k < v.length && k < into.length; k++) {
            into[k] = v[k] & 0xFF;
        }
    }

    /** The status payload, as DeviceBean.parse reads it. */
    public byte[] status() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        field(out, 0x17, pressure);
        field(out, 0x18, height);
        field(out, 0x16, new int[]{heat});
        field(out, 0x1c, wake);
        field(out, 0x1e, snore);
        byte[] w = wifiName.getBytes(StandardCharsets.UTF_8);
        out.write(w.length + 2);
        out.write(0x10);
        out.write(w, 0, w.length);
        byte[] p = out.toByteArray();
        p[0] = (byte) p.length;
        return p;
    }

    private static void field(ByteArrayOutputStream out, int tag, int[] values) {
        out.write(values.length + 2);
        out.write(tag);
        for (int v : values) {
            out.write(v);
        }
    }

    private void notifyState() {
        if (listener == null) {
            return;
        }
        try {
            byte[] enc = aes(true, NOTIFY_KEY, status());
            byte[] frame = new byte[enc.length + 5];
            frame[0] = (byte) 0xAA;
            frame[1] = 0x11;
            frame[2] = (byte) frame.length;
            System.arraycopy(enc, 0, frame, 3, enc.length);
            int crc = CRC16Util.calcCrc16(frame, 0, frame.length - 2);
            frame[frame.length - 2] = (byte) crc;
            frame[frame.length - 1] = (byte) (crc >> 8);
            listener.onNotify(frame);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES with the app's rule (zzw.library.util.AES), on bytes. */
    private static byte[] aes(boolean encrypt, String key, byte[] data) throws Exception {
        String hex = HexUtil.formatHexString(data);
        return BleUtils.toByteArray(encrypt ? AES.Encrypt(hex, key) : AES.Decrypt(hex, key));
    }
}

/*
 * Builds 400 BLE frames from varied payloads. For each frame it checks the header, the length byte
 * and the two-byte CRC, and checks that the middle bytes decrypt back to the payload.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.clj.fastble.utils.HexUtil;

import java.util.Arrays;

import org.junit.Test;

import zzw.library.util.AES;
import zzw.library.util.BleUtils;
import zzw.library.util.CRC16Util;

public class FrameTest extends AppTestBase {
    /** aa 10 len payload crc: the CRC is CRC-16/MODBUS over all before it, low byte first, even when small. */
    @Test
    public void frameCarriesEncryptedPayloadAndFullCrc() throws Exception {
        // 0x4B37 is the standard check value of CRC-16/MODBUS for the nine ASCII digits, so this
        // line fixes which CRC variant calcCrc16 computes.
        assertEquals(0x4B37, CRC16Util.calcCrc16("123456789".getBytes(), 0, 9));
        int small = 0;
        for (int n = 0; n < 400; n++) {
            String payload = String.format("0706170000%04x", n);
            byte[] frame = BleUtils.encry(payload);
            int len = frame.length;
            assertEquals(0xAA, frame[0] & 0xFF);
            assertEquals(0x10, frame[1]);
            assertEquals(len, frame[2] & 0xFF);
            int crc = CRC16Util.calcCrc16(frame, 0, len - 2);
            assertEquals(crc & 0xFF, frame[len - 2] & 0xFF);
            assertEquals(crc >> 8, frame[len - 1] & 0xFF);
            // Counts CRCs whose high nibble is zero, e.g. 0x0A3F, which must still fill both bytes
            // as 0x3F then 0x0A; the final assert ensures the loop met such a case.
            if (crc < 0x1000) small++;
            assertEquals(payload, AES.Decrypt(HexUtil.formatHexString(Arrays.copyOfRange(frame, 3, len - 2)), "<BLE_AES_KEY>"));
        }
        assertTrue("some frames had a CRC below 0x1000", small > 0);
    }
}

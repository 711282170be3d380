// Stand-in for FastBle's BleScanRuleConfig (FastBle is not served here).
package com.clj.fastble.scan;

import java.util.UUID;

/**
 * Only service UUIDs and a timeout are kept, while FastBle's builder can also filter by device
 * name and MAC address.
 */
public class BleScanRuleConfig {
    UUID[] serviceUuids;
    long scanTimeOut = 10000;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}

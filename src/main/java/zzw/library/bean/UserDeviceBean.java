package zzw.library.bean;

/**
 * A device bound to the user, with the state the cloud keeps for it.
 */
public class UserDeviceBean {
    public int deviceId;
    public String mac;
    public String friendlyName;
    public int deviceTypes;
    /** the pressure shown and stepped on the home cards (the PSBLS value the API stores) */
    public int num;
    public StateBean state;

    public StateBean getState() {
        return state;
    }

    public static class StateBean {
        public String pnwl, pnwr, pnbl, pnbr;
        public String ms1, ms2, ms3, ms4;
        public String mode;
        public String wuhl, wuml, wuwl, wushl, wuhr, wumr, wuwr, wushr;
        public String path, patm, patw;

        public String getWuhl() { return wuhl; }
        public String getWuml() { return wuml; }
        public String getWuwl() { return wuwl; }
        public String getWushl() { return wushl; }
        public String getWuhr() { return wuhr; }
        public String getWumr() { return wumr; }
        public String getWuwr() { return wuwr; }
        public String getWushr() { return wushr; }
        public String getPath() { return path; }
        public String getPatm() { return patm; }
        public String getPatw() { return patw; }
    }
}

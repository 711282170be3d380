package zzw.library.bean;

/**
 * One night of the sleep report, per side of the bed.
 */
public class AWeekReportBean {
    public String date;
    public SideBean left;
    public SideBean right;

    public static class SideBean {
        public int grade;
    }
}

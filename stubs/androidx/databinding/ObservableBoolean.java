// Stand-in for androidx.databinding.ObservableBoolean (no served artifact holds it): a boolean holder.
package androidx.databinding;

public class ObservableBoolean {
    private volatile boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}

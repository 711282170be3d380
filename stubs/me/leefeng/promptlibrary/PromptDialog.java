// Stand-in for PromptDialog (me.leefeng:promptlibrary, not served here): a loading dialog.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

public class PromptDialog {
    private final ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
    }

    public void showLoading(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

package zzw.library.util;

import android.app.Activity;
import android.app.ProgressDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io2main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As io2main, with a loading indicator on the activity while the request runs.
     */
    public static <T> ObservableTransformer<T, T> io2mainLoad(Activity activity) {
        return upstream -> {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> dialog.show())
                    .doFinally(dialog::dismiss);
        };
    }
}

/*
 * A base activity for MVP screens. onCreate sets the layout, injects ARouter arguments, creates
 * the presenter and binds it to the view, then runs initData before initView. onDestroy calls the
 * presenter's unSubscription.
 */
package zzw.library.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import zzw.library.util.L;
import zzw.library.util.TUtil;

public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends AppCompatActivity {
    public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout is set before init and the abstract hooks, so subclasses can look up views in
        // initData and initView.
        setContentView(getLayoutId());
        ARouter.getInstance().inject(this);
        init();
        initData();
        initView();
        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    public void init() {
        // init runs after ARouter injection and before initData, so subclasses can use presenter
        // in both hooks. The value from TUtil.getT must not be null, or setView throws.
        presenter = (P) TUtil.getT(this, 0);
        presenter.setView(this);
    }


    public void l(String id) {
        L.t(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscription();
    }
}

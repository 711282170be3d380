/*
 * Inflates the subclass's layout. Once the view exists, it builds the presenter from the
 * fragment's first generic type argument, attaches itself as that presenter's view, then runs
 * initData before initView. On destroy it disposes the presenter's subscriptions.
 */
package zzw.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import zzw.library.util.TUtil;

public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends Fragment {
    public P presenter;
    /**
     * The inflated layout, read by subclasses as {@code view}.
     */
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter class needs an accessible no-argument constructor; otherwise TUtil throws
        // IllegalStateException here and the fragment fails while being shown.
        presenter = (P) TUtil.getT(this, 0);
        presenter.setView(this);
        initData();
        initView();
    }

    public abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is still null if the fragment is destroyed before onViewCreated ran.
        if (presenter != null) {
            presenter.unSubscription();
        }
    }
}

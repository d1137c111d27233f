/*
 * Base Fragment that inflates the subclass's layout, binds ButterKnife views and then calls init
 * with the new view. Subscriptions registered with addDisposable are collected in one
 * CompositeDisposable. When the view is destroyed they are cleared and the bindings are released.
 */
package com.prinolix.qrcode.hubei_suizhou.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment基类：加载getLayoutResId()布局，绑定ButterKnife后调用init(view)；
 * addDisposable加入的订阅在onDestroyView时取消
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set on each onCreateView, so it is null before the first view is created.
     */
    protected ParentActivity mActivity;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutResId();

    public abstract void init(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        mActivity = (ParentActivity) getActivity();
        unbinder = ButterKnife.bind(this, view);
        // init runs after binding, so ButterKnife fields are usable inside it.
        init(view);
        return view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but keeps the container usable, so
        // subscriptions added for a later view still work.
        disposables.clear();
        unbinder.unbind();
    }
}

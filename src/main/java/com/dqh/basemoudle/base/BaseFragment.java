/*
 * Template for pager fragments: onCreateView inflates the subclass layout, binds its views and
 * hands over the arguments, while two flags hold back a single onLazyLoad call until the view
 * exists and the page is visible.
 */
package com.dqh.basemoudle.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Loads lazily: onLazyLoad runs once, the first time the fragment has its view and is visible;
 * onPageVisible runs each later time a pager makes it visible again.
 */
public abstract class BaseFragment extends Fragment {
    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract int getLayoutId();

    protected abstract void bindView(View view);

    public abstract void initParmers(Bundle parmer);

    protected abstract void onLazyLoad();

    public void onPageVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        // getArguments() is null when the fragment was built without a Bundle, so initParmers must
        // accept null.
        initParmers(getArguments());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers a fragment that is already visible when its view appears, since an earlier
        // setUserVisibleHint call found no view and did nothing.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden fragment still reaches lazyLoad, which then does nothing because
        // getUserVisibleHint() is false.
        if (isVisibleToUser && isLoaded) {
            onPageVisible();
        } else {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            // Set before the callback, so a visibility change raised inside onLazyLoad goes to
            // onPageVisible instead of loading twice.
            isLoaded = true;
            onLazyLoad();
        }
    }
}

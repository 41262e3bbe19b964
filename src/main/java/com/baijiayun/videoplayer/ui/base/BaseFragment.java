/*
 * Base fragment that inflates the layout from getLayoutId and wraps its root in a QueryHelper.
 * Once the view exists it calls init and then subscribes an optional presenter. The presenter is
 * unsubscribed in onDestroyView and destroyed in onDestroy, so a fragment whose view is rebuilt
 * subscribes again for each new view but is destroyed only once. QueryHelper remembers the last
 * view it picked by id, so clicked and visibility can chain on that view.
 */
package com.baijiayun.videoplayer.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId, runs init, then subscribes the presenter; it is unsubscribed with the view
 * and destroyed with the fragment.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Assigned in onCreateView, so it can be used from init onward but not before the view is
     * inflated.
     */
    protected QueryHelper $;
    private BasePresenter basePresenter;

    public abstract int getLayoutId();

    public void init(Bundle savedInstanceState) {
    }

    /**
     * Must be called before onViewCreated; otherwise subscribe is skipped for that view, while
     * unSubscribe and destroy still run later.
     */
    protected void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        $ = new QueryHelper(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs first, so the views are prepared before the presenter is subscribed.
        init(savedInstanceState);
        if (basePresenter != null) {
            basePresenter.subscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (basePresenter != null) {
            basePresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.destroy();
        }
    }

    /**
     * Picks a view of the fragment by id and acts on it.
     */
    public static class QueryHelper {
        private final View root;
        private View view;

        QueryHelper(View root) {
            this.root = root;
        }

        /**
         * Must come before clicked and visibility, which act on the view found here; an id missing
         * from the layout leaves that view null.
         */
        public QueryHelper id(int id) {
            view = root.findViewById(id);
            return this;
        }

        public View view() {
            return view;
        }

        public QueryHelper clicked(View.OnClickListener listener) {
            view.setOnClickListener(listener);
            return this;
        }

        public QueryHelper visibility(int visibility) {
            view.setVisibility(visibility);
            return this;
        }
    }
}

/*
 * Shared fragment setup. onCreateView fetches the stored settings and calls initData with the
 * activity before inflating the layout from initLayout. It then passes the inflated root to
 * initView, so initData runs before any view exists.
 */
package com.drarilia.chuangye.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drarilia.chuangye.db.SharedPreferencesDB;

/**
 * Base of every fragment: initData runs before the layout is inflated and handed to initView.
 */
public abstract class BaseFragment extends Fragment {

    protected SharedPreferencesDB sharedPreferencesDB;

    /**
     * Paging state for subclasses: pages start at 1 and hold 20 items each.
     */
    protected int page = 1, pageSize = 20;

    protected abstract int initLayout();

    protected void initData(Context context) {
    }

    protected void initView(View root) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched on every onCreateView, so it is set before either hook runs.
        sharedPreferencesDB = SharedPreferencesDB.getInstance(getActivity());
        initData(getActivity());
        View root = inflater.inflate(initLayout(), container, false);
        initView(root);
        return root;
    }
}

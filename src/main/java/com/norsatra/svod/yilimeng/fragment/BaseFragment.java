/*
 * Base for fragments that inflate a layout chosen by the subclass and then hand it over for setup.
 * The framework fixes the order: onAttach casts the host to BaseActivity, onCreateView inflates
 * getLayoutId(), stores the result in fragmentView and passes it to initView, and each onResume
 * calls initData. Views passed to setClickListeners report their clicks to this fragment's
 * onClick.
 */
package com.norsatra.svod.yilimeng.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norsatra.svod.yilimeng.act.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * 设置布局
	 *
	 * @return 布局id
	 */
	public abstract int getLayoutId();

	/**
	 * 初始化控件和监听
	 */
	public abstract void initView(View view);

	/**
	 * 每次onResume()回调时调用
	 */
	public void initData() {
	}

	/**
	 * 当前fragment的布局
	 */
	public View fragmentView;
	/**
	 * 当前fragment所在的Activity
	 */
	public BaseActivity mActivity;

	/**
	 * fragment的类名
	 */
	private String className;

	public BaseFragment() {
		// getClass() returns the runtime subclass, so className holds the concrete fragment's
		// fully qualified name, not this base class's.
		String name = this.getClass().getName();
		Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
		this.className = name;
	}

	/**
	 * 设置点击事件
	 */
	public final void setClickListeners(View... view) {
		Intrinsics.checkNotNullParameter(view, "view");

		for(View view_ : view) {
			// Null entries are skipped, so callers may pass views that the current layout lacks.
			if (view_ != null) {
				view_.setOnClickListener(this);
			}
		}
	}

	/**
	 * 获取当前fragment的布局
	 */
	public final View getFragmentView() {
		return this.fragmentView;
	}

	/**
	 * 获取当前fragment所在的Activity
	 */
	public final BaseActivity getMActivity() {
		return this.mActivity;
	}

	/**
	 * 获取fragment的类名
	 */
	protected final String getClassName() {
		return this.className;
	}

	/**
	 * 简单点击事件的封装
	 */
	@Override
	public void onClick(View v) {
		// The base handler only rejects a null view; a subclass overrides this to react to the
		// views it registered.
		Intrinsics.checkNotNullParameter(v, "v");
	}

	@Override
	public void onResume() {
		super.onResume();
		// initData runs on every onResume() callback, not only once, so subclasses must tolerate repeated
		// loads.
		this.initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; container is passed only so the layout params resolve.
		View view = inflater.inflate(this.getLayoutId(), container, false);
		Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(getLayoutId(), container, false)");
		// The field is set before initView runs, so initView and anything it calls can already
		// read getFragmentView().
		this.fragmentView = view;
		this.initView(this.fragmentView);
		return this.fragmentView;
	}

	/**
	 * 释放子类缓存的控件
	 */
	public void releaseViews() {
	}

	@Override
	public void onAttach(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		super.onAttach(context);
		// The cast fails with ClassCastException unless every host activity extends BaseActivity.
		this.mActivity = (BaseActivity)context;
	}
}

package com.norsatra.svod.yilimeng.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norsatra.svod.yilimeng.act.BaseActivity2;

import d.r.c.i_2;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * 设置布局
	 *
	 * @return 布局id
	 */
	public abstract int setLayout();

	/**
	 * 初始化控件和监听
	 */
	public abstract void initView(View view);

	/**
	 * 每次N()回调时调用
	 */
	public abstract void initData();

	/**
	 * 当前fragment的布局
	 */
	public View fragmentView;
	/**
	 * 当前fragment所在的Activity
	 */
	public BaseActivity2 mActivity;

	/**
	 * fragment的类名
	 */
	private String className;

	public BaseFragment() {
		String name = this.getClass().getName();
		i_2.a((Object)name, (String)"javaClass.name");
		this.className = name;
	}

	/**
	 * 设置点击事件
	 */
	public final void setClickListener(View... view) {
		i_2.b(view, "view");

		// Null entries are skipped, so optional views can be passed without checks.
		for(View view_ : view) {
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
	public final BaseActivity2 getMActivity() {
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
		i_2.b(v, "v");
	}

	@Override
	public void N() {
		super.N();
		// initData runs on every N() callback, not only once, so subclasses must tolerate repeated
		// loads.
		this.initData();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		i_2.b(inflater, "inflater");
		// Inflated with attachToRoot false so the container does not get the view twice; the
		// caller attaches it.
		View view = inflater.inflate(this.setLayout(), container, false);
		i_2.a((Object)view, (String)"inflater.inflate(setLayout(), container, false)");
		this.fragmentView = view;
		// initView runs before the view is returned, so subclasses can bind listeners on
		// fragmentView here.
		this.initView(this.fragmentView);
		return this.fragmentView;
	}

	@Override
	public void a(Context context) {
		i_2.b(context, "context");
		super.a(context);
		// The cast fails with ClassCastException unless every host activity extends BaseActivity2.
		this.mActivity = (BaseActivity2)context;
	}
}

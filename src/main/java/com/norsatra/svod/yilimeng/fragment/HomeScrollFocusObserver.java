/*
 * Lifecycle observer that, on each ON_RESUME of the owner it is registered with, makes the home
 * scroll view inside rootView focusable by both key and touch input; its other lifecycle callbacks
 * do nothing.
 */
package com.norsatra.svod.yilimeng.fragment;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norsatra.svod.yilimeng.ResourceViewIds;
import com.norsatra.svod.yilimeng.wedgit.ObservableScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScrollFocusObserver implements LifecycleObserver {
	View rootView;

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	public final void create() {
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public final void destroy() {
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public final void pause() {
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public final void resume() {
		// rootView must be assigned before the first ON_RESUME, and its tree must contain
		// sv_fragment_home; otherwise the lookup or the check below throws.
		ObservableScrollView scrollView = this.rootView.findViewById(ResourceViewIds.sv_fragment_home);
		Intrinsics.checkNotNullExpressionValue(scrollView, "view.sv_fragment_home");
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public final void start() {
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public final void stop() {
	}
}

/*
 * Binds twelve clickable views of the main page fragment's layout, found in the given root view by
 * resource id, to the fragment's single click handler, and later releases them. The constructor
 * looks up each view, keeps it in a field and attaches a debouncing listener that forwards the
 * clicked view to the fragment. unbind() must be called at most once after construction; it
 * detaches every listener and drops every reference so the views and fragment can be collected.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class MainPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), so it also serves as the flag that tells whether
   * bindings are still live.
   */
  private MainPageFragment target;

  /**
   * Each view is kept only so unbind() can remove the listener attached to it; nothing else reads
   * these fields.
   */
  private View rlMainpageFindDoctor;
  private View rlMainpageFindService;
  private View llMainpageSickness;
  private View llMainpageStudy;
  private View llMainpageMeng;
  private View llMainpageCooperation;
  private View llMainpageMarket;
  private View tvMainpageMoreStore;
  private View llStore1;
  private View ivStore2;
  private View tvMainpageMoreNews;
  private View tvMainpageMoreDoctor;

  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws when the id is absent, using the quoted description
    // in its message, so a missing view fails binding at once rather than on click.
    view = Utils.findRequiredView(source, R.id.rl_mainpage_find_doctor, "method 'onViewClicked'");
    rlMainpageFindDoctor = view;
    // Butter Knife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets the one handler tell all twelve sources apart, since each
        // listener here forwards to the same method.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mainpage_find_service, "method 'onViewClicked'");
    rlMainpageFindService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mainpage_sickness, "method 'onViewClicked'");
    llMainpageSickness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mainpage_study, "method 'onViewClicked'");
    llMainpageStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mainpage_meng, "method 'onViewClicked'");
    llMainpageMeng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mainpage_cooperation, "method 'onViewClicked'");
    llMainpageCooperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mainpage_market, "method 'onViewClicked'");
    llMainpageMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mainpage_more_store, "method 'onViewClicked'");
    tvMainpageMoreStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Store entries differ in view type but are bound the same way as the navigation rows above.
    view = Utils.findRequiredView(source, R.id.ll_store_1, "method 'onViewClicked'");
    llStore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_store_2, "method 'onViewClicked'");
    ivStore2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mainpage_more_news, "method 'onViewClicked'");
    tvMainpageMoreNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last binding; adding a view means a new field, a block here and a matching release in
    // unbind().
    view = Utils.findRequiredView(source, R.id.tv_mainpage_more_doctor, "method 'onViewClicked'");
    tvMainpageMoreDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails fast instead of silently running twice over fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture the constructor's final target parameter, so clearing the
    // field alone would leave the fragment reachable; each listener must be removed from its view.
    rlMainpageFindDoctor.setOnClickListener(null);
    rlMainpageFindDoctor = null;
    rlMainpageFindService.setOnClickListener(null);
    rlMainpageFindService = null;
    llMainpageSickness.setOnClickListener(null);
    llMainpageSickness = null;
    llMainpageStudy.setOnClickListener(null);
    llMainpageStudy = null;
    llMainpageMeng.setOnClickListener(null);
    llMainpageMeng = null;
    llMainpageCooperation.setOnClickListener(null);
    llMainpageCooperation = null;
    llMainpageMarket.setOnClickListener(null);
    llMainpageMarket = null;
    tvMainpageMoreStore.setOnClickListener(null);
    tvMainpageMoreStore = null;
    llStore1.setOnClickListener(null);
    llStore1 = null;
    ivStore2.setOnClickListener(null);
    ivStore2 = null;
    tvMainpageMoreNews.setOnClickListener(null);
    tvMainpageMoreNews = null;
    // Every field assigned in the constructor is released here, keeping the two lists in step.
    tvMainpageMoreDoctor.setOnClickListener(null);
    tvMainpageMoreDoctor = null;
  }
}

/*
 * Binds the movie-details screen's views into fields of a MoviesDetailsActivity, and later clears
 * them. The constructor looks up each field's view by id in the root view. Three of those views
 * (the price, episode-select and collection items) also get click listeners that forward to
 * target.click. Those three views are kept in fields of this binding, so that unbind() can remove
 * their listeners after nulling the target's fields. Binding is undone only once.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.episodelistview.EpisodeListView;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecycleViewHorizontalCenter;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

/**
 * Type parameter T lets a subclass of MoviesDetailsActivity be bound in the same way.
 */
public class MoviesDetailsActivity_ViewBinding<T extends MoviesDetailsActivity> implements Unbinder {
  /**
   * Reset to null by unbind(). A null value marks bindings that are already cleared.
   */
  protected T target;

  /**
   * Holds the price view so that unbind() can detach its click listener.
   */
  private View view2131231592;

  /**
   * Holds the episode-select view for the same reason.
   */
  private View view2131231595;

  /**
   * Holds the collection view for the same reason.
   */
  private View view2131231584;

  /**
   * target is final so the anonymous click listeners can capture it.
   */
  @UiThread
  public MoviesDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // class. The quoted name appears in the error message.
    target.video_details_big_riv = Utils.findRequiredViewAsType(source, R.id.video_details_big_riv, "field 'video_details_big_riv'", ReflectItemView.class);
    target.video_details_bigiv = Utils.findRequiredViewAsType(source, R.id.video_details_bigiv, "field 'video_details_bigiv'", ImageView.class);
    target.video_details_vg = Utils.findRequiredViewAsType(source, R.id.video_details_vg, "field 'video_details_vg'", ScrollView.class);
    target.video_details_head_iv = Utils.findRequiredViewAsType(source, R.id.video_details_head_iv, "field 'video_details_head_iv'", ImageView.class);
    target.video_details_title = Utils.findRequiredViewAsType(source, R.id.video_details_title, "field 'video_details_title'", TextView.class);
    target.video_details_watch_num = Utils.findRequiredViewAsType(source, R.id.video_details_watch_num, "field 'video_details_watch_num'", TextView.class);
    target.video_details_director = Utils.findRequiredViewAsType(source, R.id.video_details_director, "field 'video_details_director'", TextView.class);
    target.video_details_introduction = Utils.findRequiredViewAsType(source, R.id.video_details_introduction, "field 'video_details_introduction'", TextView.class);
    // For views that need both a field and a click method, the view is first found as a plain
    // View. It is then cast for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.video_details_price_riv, "field 'video_details_price_riv' and method 'click'");
    target.video_details_price_riv = Utils.castView(view, R.id.video_details_price_riv, "field 'video_details_price_riv'", ReflectItemView.class);
    view2131231592 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame. The three
    // listeners all call the same target.click, so that method must tell the views apart by the
    // View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.video_details_play = Utils.findRequiredViewAsType(source, R.id.video_details_play, "field 'video_details_play'", TextView.class);
    target.video_details_play_tv = Utils.findRequiredViewAsType(source, R.id.video_details_play_tv, "field 'video_details_play_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_details_select_riv, "field 'video_details_select_riv' and method 'click'");
    target.video_details_select_riv = Utils.castView(view, R.id.video_details_select_riv, "field 'video_details_select_riv'", ReflectItemView.class);
    view2131231595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.video_details_select_iv = Utils.findRequiredViewAsType(source, R.id.video_details_select_iv, "field 'video_details_select_iv'", ImageView.class);
    target.video_details_select_tv = Utils.findRequiredViewAsType(source, R.id.video_details_select_tv, "field 'video_details_select_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_details_collection_riv, "field 'video_details_collection_riv' and method 'click'");
    target.video_details_collection_riv = Utils.castView(view, R.id.video_details_collection_riv, "field 'video_details_collection_riv'", ReflectItemView.class);
    view2131231584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.video_details_collection_iv = Utils.findRequiredViewAsType(source, R.id.video_details_collection_iv, "field 'video_details_collection_iv'", ImageView.class);
    target.video_details_collection_tv = Utils.findRequiredViewAsType(source, R.id.video_details_collection_tv, "field 'video_details_collection_tv'", TextView.class);
    target.video_details_can_wacth_time = Utils.findRequiredViewAsType(source, R.id.video_details_can_wacth_time, "field 'video_details_can_wacth_time'", TextView.class);
    target.video_details_recyclerview1 = Utils.findRequiredViewAsType(source, R.id.video_details_recyclerview1, "field 'video_details_recyclerview1'", RecycleViewHorizontalCenter.class);
    target.video_details_agreenment_cb = Utils.findRequiredViewAsType(source, R.id.video_details_agreenment_cb, "field 'video_details_agreenment_cb'", CheckBox.class);
    target.video_details_agreenment_iv = Utils.findRequiredViewAsType(source, R.id.video_details_agreenment_iv, "field 'video_details_agreenment_iv'", ImageView.class);
    target.mainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mainUpView'", MainUpView.class);
    target.movie_details_top = Utils.findRequiredViewAsType(source, R.id.movie_details_top, "field 'movie_details_top'", LinearLayout.class);
    target.video_details_play_iv = Utils.findRequiredViewAsType(source, R.id.video_details_play_iv, "field 'video_details_play_iv'", ImageView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", BlurLayout.class);
    target.episodeListView = Utils.findRequiredViewAsType(source, R.id.episodelistview, "field 'episodeListView'", EpisodeListView.class);
    target.tv_episode = Utils.findRequiredViewAsType(source, R.id.tv_episode, "field 'tv_episode'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.bubbleIconLayout = Utils.findRequiredViewAsType(source, R.id.bubbleIconLayout, "field 'bubbleIconLayout'", BubbleIconLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video_details_big_riv = null;
    target.video_details_bigiv = null;
    target.video_details_vg = null;
    target.video_details_head_iv = null;
    target.video_details_title = null;
    target.video_details_watch_num = null;
    target.video_details_director = null;
    target.video_details_introduction = null;
    target.video_details_price_riv = null;
    target.video_details_play = null;
    target.video_details_play_tv = null;
    target.video_details_select_riv = null;
    target.video_details_select_iv = null;
    target.video_details_select_tv = null;
    target.video_details_collection_riv = null;
    target.video_details_collection_iv = null;
    target.video_details_collection_tv = null;
    target.video_details_can_wacth_time = null;
    target.video_details_recyclerview1 = null;
    target.video_details_agreenment_cb = null;
    target.video_details_agreenment_iv = null;
    target.mainUpView = null;
    target.movie_details_top = null;
    target.video_details_play_iv = null;
    target.blurLayout = null;
    target.episodeListView = null;
    target.tv_episode = null;
    target.tv_recommend = null;
    target.bubbleIconLayout = null;

    // Removes the listeners, so the views no longer hold references that call back into the
    // target's click method.
    view2131231592.setOnClickListener(null);
    view2131231592 = null;
    view2131231595.setOnClickListener(null);
    view2131231595 = null;
    view2131231584.setOnClickListener(null);
    view2131231584 = null;

    // Cleared last, so the null check above catches repeat calls.
    this.target = null;
  }
}

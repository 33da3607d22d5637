/*
 * Connects AliyunPlayerView's fields and click handlers to the views of its inflated layout for
 * ButterKnife. ButterKnife.bind(this, this) reaches bind with the view as both target and source.
 * bind looks each id up as a required view, casts it to the field's type and stores it. It also
 * attaches listeners that forward clicks to onViewClicked, or to play for the status button.
 * unbind clears all 22 bound fields and leaves the listeners on the views. bind must run after the
 * layout is inflated, since each lookup fails on an id that is absent.
 */
package com.privera.cunke.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privera.cunke.R;

/**
 * The type parameter lets one binder serve AliyunPlayerView and any subclass, since it only
 * touches fields declared in AliyunPlayerView.
 */
public class AliyunPlayerView$$ViewBinder<T extends AliyunPlayerView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each id that gets both a field and a listener, so the listener lands on the
        // same view that was just stored.
        View view;
        // findRequiredView throws when the id is not in the source layout; the description string
        // only feeds that error message, naming the field and method that needed the view.
        view = finder.findRequiredView(source, R.id.subscriber, "field 'subscriber' and method 'onViewClicked'");
        target.subscriber = finder.castView(view, R.id.subscriber, "field 'subscriber'");
        // DebouncingOnClickListener turns a quick burst of clicks into one call to doClick, so one
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields without a click method are found and cast in one expression; castView throws when
        // the found view is not of the field's type, for example if ll_bottom were not a
        // LinearLayout.
        target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
        target.llUser = finder.castView(finder.findRequiredView(source, R.id.ll_user, "field 'llUser'"), R.id.ll_user, "field 'llUser'");
        view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = finder.castView(view, R.id.comment, "field 'comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.heart, "field 'heart' and method 'onViewClicked'");
        target.heart = finder.castView(view, R.id.heart, "field 'heart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgFav = finder.castView(finder.findRequiredView(source, R.id.img_fav, "field 'imgFav'"), R.id.img_fav, "field 'imgFav'");
        view = finder.findRequiredView(source, R.id.fav, "field 'fav' and method 'onViewClicked'");
        target.fav = finder.castView(view, R.id.fav, "field 'fav'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gift, "field 'gift' and method 'onViewClicked'");
        target.gift = finder.castView(view, R.id.gift, "field 'gift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layerIv is declared as a plain View, so the lookup result is stored without a cast.
        target.layerIv = finder.findRequiredView(source, R.id.layer, "field 'layerIv'");
        target.usernameTv = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'usernameTv'"), R.id.user_name, "field 'usernameTv'");
        target.zanNumTv = finder.castView(finder.findRequiredView(source, R.id.heart_text, "field 'zanNumTv'"), R.id.heart_text, "field 'zanNumTv'");
        target.hearIv = finder.castView(finder.findRequiredView(source, R.id.heart_iv, "field 'hearIv'"), R.id.heart_iv, "field 'hearIv'");
        view = finder.findRequiredView(source, R.id.focus, "field 'focusBtn' and method 'onViewClicked'");
        target.focusBtn = finder.castView(view, R.id.focus, "field 'focusBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.loveLayout = finder.castView(finder.findRequiredView(source, R.id.love_layout, "field 'loveLayout'"), R.id.love_layout, "field 'loveLayout'");
        target.controlLayout = finder.castView(finder.findRequiredView(source, R.id.control_view, "field 'controlLayout'"), R.id.control_view, "field 'controlLayout'");
        target.commentNumTv = finder.castView(finder.findRequiredView(source, R.id.comment_text, "field 'commentNumTv'"), R.id.comment_text, "field 'commentNumTv'");
        target.videoTitleTv = finder.castView(finder.findRequiredView(source, R.id.video_title, "field 'videoTitleTv'"), R.id.video_title, "field 'videoTitleTv'");
        view = finder.findRequiredView(source, R.id.user_photo, "field 'photoIv' and method 'onViewClicked'");
        target.photoIv = finder.castView(view, R.id.user_photo, "field 'photoIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSurfaceView = finder.castView(finder.findRequiredView(source, R.id.surface_view, "field 'mSurfaceView'"), R.id.surface_view, "field 'mSurfaceView'");
        // The status button is the only one routed to play instead of onViewClicked.
        view = finder.findRequiredView(source, R.id.status, "field 'statusIv' and method 'play'");
        target.statusIv = finder.castView(view, R.id.status, "field 'statusIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.play();
            }
        });
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'"), R.id.progressbar, "field 'progressBar'");
        // ll_comment has no field, only a listener, and onViewClicked handles it the same way as
        // the comment button.
        view = finder.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay attached and keep referring to the
        // target until the views themselves are dropped.
        target.subscriber = null;
        target.llBottom = null;
        target.llUser = null;
        target.comment = null;
        target.heart = null;
        target.imgFav = null;
        target.fav = null;
        target.share = null;
        target.gift = null;
        target.layerIv = null;
        target.usernameTv = null;
        target.zanNumTv = null;
        target.hearIv = null;
        target.focusBtn = null;
        target.loveLayout = null;
        target.controlLayout = null;
        target.commentNumTv = null;
        target.videoTitleTv = null;
        target.photoIv = null;
        target.mSurfaceView = null;
        target.statusIv = null;
        target.progressBar = null;
    }
}

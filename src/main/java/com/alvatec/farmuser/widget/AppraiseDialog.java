/*
 * Builds a bottom-sheet rating dialog. The constructor inflates the content view and wires its
 * close, rating and submit controls, the fluent setters fill in the avatar, rating and submit
 * callback, and build() wraps the view in a QMUIBottomSheet. The click handlers read the dialog
 * field that build() assigns, so build() has to run before the user can tap them. Submitting hands
 * the sheet and the current star value to the listener, which is then responsible for dismissing
 * it; with no listener the sheet just closes.
 */
package com.alvatec.farmuser.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.toolkit.ImageLoader;
import com.alvatec.farmuser.toolkit.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AppraiseDialog {

    /**
     * Null until build() runs, so the click handlers below depend on build() having been called
     * first.
     */
    private QMUIBottomSheet dialog;
    private Context context;
    private View contentView;
    private QMUIAlphaImageButton closeButton;
    private QMUIRoundButton submitButton;
    private AppCompatRatingBar ratingBar;
    private QMUIRadiusImageView avatarView;
    /**
     * Attached to the sheet only by build() and only when non-null, so it must hold its value
     * before build() is called.
     */
    private DialogInterface.OnDismissListener dismissListener = null;
    private OnAppraiseSubmitListener submitListener = null;

    /**
     * Runs from the constructor, so the views it looks up are ready for the setters before any
     * sheet exists.
     */
    private View createContentView() {
        @SuppressLint("InflateParams") View root = View.inflate(this.context, R.layout.widget_appraise_view, null);
        AppCompatTextView title = root.findViewById(R.id.title);
        this.avatarView = root.findViewById(R.id.appraiseAvatar);
        this.ratingBar = root.findViewById(R.id.appraiseRatingBar);
        this.closeButton = root.findViewById(R.id.closeBtn);
        this.submitButton = root.findViewById(R.id.appraiseSubmit);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only logs each change; the rating is read from the bar at submit time rather than
        // tracked here.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Logger.logWarnFormat("选择评分 = %s, boolean = %s", rating, fromUser);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set the sheet stays open and dismissal is left to the
                // listener.
                if (AppraiseDialog.this.submitListener != null)
                    AppraiseDialog.this.submitListener.onSubmit(
                            AppraiseDialog.this.dialog,
                            AppraiseDialog.this.ratingBar.getRating()
                    );
                else
                    AppraiseDialog.this.dialog.dismiss();
            }
        });
        return root;
    }

    public AppraiseDialog(Context context) {
        this.context = context;
        this.contentView = this.createContentView();
    }

    /**
     * Content width matches the parent and height wraps the content, so the sheet grows only as
     * tall as the layout needs.
     */
    public QMUIBottomSheet build() {
        this.dialog = new QMUIBottomSheet(this.context);
        this.dialog.setContentView(
                this.contentView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        if (this.dismissListener != null)
            this.dialog.setOnDismissListener(this.dismissListener);
        return this.dialog;
    }

    /**
     * Loading, and what is shown for a null or failing URL, are left to ImageLoader's
     * default-avatar path.
     */
    public AppraiseDialog setAvatar(String url) {
        ImageLoader.getInstance().loadDefaultAvatar(
                this.avatarView,
                url
        );
        return this;
    }

    public AppraiseDialog setSubmitListener(OnAppraiseSubmitListener listener) {
        this.submitListener = listener;
        return this;
    }

    /**
     * Usable before build() because the rating bar is created in the constructor; a later user
     * change overrides it, and submit reports whatever the bar holds.
     */
    public AppraiseDialog setRating(float star) {
        this.ratingBar.setRating(star);
        return this;
    }

    /**
     * Receives the open sheet so the caller can dismiss it once the star value is handled.
     */
    public interface OnAppraiseSubmitListener {
        void onSubmit(Dialog dialog, float star);
    }
}

/*
 * Shows a worker row with an avatar, name, tag, status text, rating bar and chevron, inflated into
 * this FrameLayout by every constructor. The fluent setters toggle those parts, and two of them
 * are linked: making the chevron visible hides the rating bar and status, and the tag's visibility
 * is copied to the chevron. Because of those links, the order of the visibility calls decides the
 * final state.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.toolkit.ImageLoader;

public class NBIWorkerItemView extends FrameLayout {

    private AppCompatImageView avatarView;
    private AppCompatTextView nameView;
    private AppCompatTextView tagView;
    private AppCompatTextView statusView;
    private AppCompatRatingBar ratingBar;
    private AppCompatImageView chevron;

    public NBIWorkerItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NBIWorkerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NBIWorkerItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_worker_item_view, this);
        this.avatarView = root.findViewById(R.id.workerAvatar);
        this.nameView = root.findViewById(R.id.workerName);
        this.tagView = root.findViewById(R.id.workerTag);
        this.statusView = root.findViewById(R.id.workerStatus);
        this.ratingBar = root.findViewById(R.id.workerRatingBar);
        this.chevron = root.findViewById(R.id.chevron);
    }

    /**
     * Loading, and the image shown for a null or failing URL, are left to ImageLoader.
     */
    public NBIWorkerItemView setAvatar(String url) {
        ImageLoader.getInstance().loadDefaultAvatar(
                this.avatarView,
                url
        );
        return this;
    }

    public NBIWorkerItemView setAvatarVisibility(int visibility) {
        this.avatarView.setVisibility(visibility);
        return this;
    }

    /**
     * Only VISIBLE touches the rating bar and status. Passing GONE or INVISIBLE hides the chevron
     * but does not bring them back; that needs setRatingBarVisibility.
     */
    public NBIWorkerItemView setChevronVisibility(int visibility) {
        this.chevron.setVisibility(visibility);
        if (visibility == VISIBLE) {
            this.ratingBar.setVisibility(GONE);
            this.statusView.setVisibility(GONE);
        }
        return this;
    }

    public NBIWorkerItemView setName(String name) {
        this.nameView.setText(name);
        return this;
    }

    public NBIWorkerItemView setRatingBarVisibility(int visibility) {
        this.ratingBar.setVisibility(visibility);
        return this;
    }

    /**
     * The chevron follows the tag, so setTagVisible(false) hides both. Unlike
     * setChevronVisibility, this does not hide the rating bar or status, and a later
     * setChevronVisibility call overrides the chevron state set here.
     */
    public NBIWorkerItemView setTagVisible(boolean visible) {
        this.tagView.setVisibility(visible ? VISIBLE : GONE);
        this.chevron.setVisibility(this.tagView.getVisibility());
        return this;
    }
}

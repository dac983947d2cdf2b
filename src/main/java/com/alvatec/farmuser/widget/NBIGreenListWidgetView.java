/*
 * A FrameLayout that inflates the green-list item layout, which contains an NBIExpandableView with
 * a check button and a title, into itself. It also offers entry points for a selection listener
 * and an already-selected list.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;

public class NBIGreenListWidgetView extends FrameLayout {

    public NBIGreenListWidgetView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NBIGreenListWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        // Inflating with this as the root attaches item_view_green_list to this view. The lookups
        // find the expandable view, its list container, the title row with check button and name,
        // and the expand icon.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_green_list,this);
        NBIExpandableView expandableView    = rootView.findViewById(R.id.expandableView);
        LinearLayout listContainer   = rootView.findViewById(R.id.nbi_widget_id_expand_list);
        QMUIAlphaImageButton checkButton  = rootView.findViewById(R.id.titleCheck);
        AppCompatTextView titleName       = rootView.findViewById(R.id.titleName);
        RelativeLayout titleView       = rootView.findViewById(R.id.nbi_widget_id_expand_title);
        AppCompatImageView iconView     = rootView.findViewById(R.id.nbi_widget_id_expand_icon);
    }

    /******************************************* Listener ******************************************/
    public void setSelectGreenListener(GreenListSelectListener listener){

    }

    public interface GreenListSelectListener {

    }

    /**
     * Holds Parcelable items and starts empty.
     */
    private ArrayList<Parcelable> selectedList = new ArrayList<>();

    public void setAlreadySelectedList(ArrayList<Parcelable> selectedList) {
    }
}

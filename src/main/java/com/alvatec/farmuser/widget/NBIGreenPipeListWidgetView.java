/*
 * A FrameLayout that inflates the green-list item layout and keeps references to its list
 * container and title check button. It clears radio selections across the group and its pipe
 * items. The title bean and the item beans are reached through selectedBean and through tags on
 * each item's radio button.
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
import androidx.core.content.ContextCompat;

import com.alvatec.farmuser.bean.NBIGreenBean;
import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;

public class NBIGreenPipeListWidgetView extends FrameLayout {


    /**
     * Set in initViews. Its children are the pipe item rows, and each row holds an itemRadio
     * button.
     */
    private LinearLayout listContainer                  = null;
    private QMUIAlphaImageButton checkButton            = null;
    /**
     * The title-level bean whose selection setElseUnselcted clears. It must be non-null before
     * that method runs.
     */
    private NBIGreenBean selectedBean                   = null;
    /**
     * Cleared whenever setElseUnselcted runs.
     */
    private ArrayList<Parcelable> selectedList          = new ArrayList<>();

    public NBIGreenPipeListWidgetView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NBIGreenPipeListWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }



    private void initViews(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_green_list,this);
        NBIExpandableView expandableView    = rootView.findViewById(R.id.expandableView);
        listContainer                       = rootView.findViewById(R.id.nbi_widget_id_expand_list);
        checkButton                         = rootView.findViewById(R.id.titleCheck);
        AppCompatTextView titleName         = rootView.findViewById(R.id.titleName);
        RelativeLayout titleView            = rootView.findViewById(R.id.nbi_widget_id_expand_title);
        AppCompatImageView iconView         = rootView.findViewById(R.id.nbi_widget_id_expand_icon);
    }

    /**
     * Clears the selection list and unselects the title bean along with its check button. If that
     * bean has a non-empty list, each row's radio is also reset, except the one whose tagged bean
     * is clickedBean. Beans are compared by reference, so only that exact instance keeps its
     * state.
     */
    private void setElseUnselcted(NBIGreenBean.NBIGreenPipeBean clickedBean){
        selectedList.clear();
        selectedBean.setSelected(false);
        checkButton.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.icon_common_radio_normal));
        if(selectedBean.getList() != null && selectedBean.getList().size() > 0){
            // Each child must have an itemRadio whose tag_serializable_bean tag is an
            // NBIGreenPipeBean. The cast and the bean.setSelected call depend on it.
            for (int i = 0; i < listContainer.getChildCount(); i++){
                View itemView               = listContainer.getChildAt(i);
                QMUIAlphaImageButton radio  = itemView.findViewById(R.id.itemRadio);
                NBIGreenBean.NBIGreenPipeBean bean  = (NBIGreenBean.NBIGreenPipeBean) radio.getTag(R.id.tag_serializable_bean);
                if(bean != clickedBean) {
                    bean.setSelected(false);
                    radio.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.icon_common_radio_normal));
                }

            }
        }
    }



    /******************************************* Listener ******************************************/

    public void setSelectGreenListener(GreenPipeSelectListener listener){

    }

    /**
     * The listener type taken by setSelectGreenListener.
     */
    public interface GreenPipeSelectListener {

    }

    /****************************************** Set Data *******************************************/
    public void setAlreadySelectedList(ArrayList<Parcelable> selectedList) {
    }
}

/*
 * Grid cell that shows one uploaded harvest photo, sized like the add-picture cell to a quarter of
 * the screen width less 8dp. The image address is rebuilt from the stored base url, the suffix in
 * AppConfig and the file type, and then passed to ImageLoader.
 */
package com.alvatec.farmuser.bean;

import android.view.ViewGroup;

import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.toolkit.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class NBIAddHarvestPictureBean implements IMultiItem {
    public String url;
    public String url_id;
    public String url_type;
    public NBIAddHarvestPictureBean(String url,String url_id,String url_type){
        this.url = url;
        this.url_id = url_id;
        this.url_type = url_type;
    }
    @Override
    public int getLayoutRes() {
        // The layout comes from the app's R, while the image view id in convert comes from the
        // ucrop R imported above.
        return com.alvatec.farmuser.donglee.R.layout.item_view_harvest_picture;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        int width = QMUIDisplayHelper.getScreenWidth(holder.itemView.getContext());
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = width/4 - QMUIDisplayHelper.dpToPx(8);
        holder.itemView.setLayoutParams(layoutParams);
        QMUIRadiusImageView imageView = (QMUIRadiusImageView) holder.c(R.id.image);
        ImageLoader.getInstance().loadWithDefaults(imageView,getRealUrl());
    }

    public String getRealUrl(){
        // For example, url "img/abc", suffix "S" and type "jpg" give "img/abc_S.jpg"; null fields
        // appear as the text "null".
        return url + "_" + AppConfig.IMAGE_SUFFIX + "." + url_type;
    }
    @Override
    public int getSpanSize() {
        // One span per photo, like the add-picture cell.
        return 1;
    }
}

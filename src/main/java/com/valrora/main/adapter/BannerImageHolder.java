/*
 * Builds and fills one full-size banner image view for a banner widget. createView makes a FIT_XY
 * ImageView and keeps it in a field. updateUI must come after it: it shows the default picture,
 * then loads the data URL into that same view.
 */
package com.valrora.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrora.main.util.ImageOptions;
import com.valrora.main.weight.banner.BannerViewCreator;
import com.valrora.main.youxunnew.R;

public class BannerImageHolder implements BannerViewCreator<String> {
    private ImageView imageView;
    @Override
    public View createView(Context context){
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, final int position, String data) {
        imageView.setImageResource(R.drawable.default_pic);
        ImageLoader.getInstance().displayImage(data,imageView,ImageOptions.getOptions());

    }
}

/*
 * Turns a list of asset paths into ViewPager pages, one ImageView per path. Each image is decoded
 * from assets when the pager asks for its page, and the view is dropped when the pager discards
 * it.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Pages of sticker images, one per asset path.
 */
public class MyCreationPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> imagePaths;

    public MyCreationPagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its ImageView itself, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The path is relative to the assets root. If it cannot be opened, the failure is only
        // logged and an empty ImageView still becomes the page, so positions stay aligned with
        // imagePaths.
        try (InputStream in = context.getAssets().open(imagePaths.get(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/* Stand-in for liyi AutoGridView: adapter giving the grid its items and loading each into an ImageView. */
package com.liyi.grid.adapter;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SimpleAutoGridAdapter<T> {

    public interface ImageLoader {
        void onLoadImage(int position, Object source, ImageView imageView);
    }

    private List<T> data = new ArrayList<>();
    private ImageLoader imageLoader;

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}

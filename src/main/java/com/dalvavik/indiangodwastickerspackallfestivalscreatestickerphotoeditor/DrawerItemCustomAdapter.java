/*
 * List adapter that turns an array of DataModel entries into drawer rows, each showing the entry's
 * icon resource and name in a layout the caller passes in.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {
    Context context;
    DataModel[] data = null;
    int layoutResourceId;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, DataModel[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and never reuses convertView; the cast requires the
        // context to be an Activity, otherwise a ClassCastException is thrown.
        View listItem = ((Activity) this.context).getLayoutInflater().inflate(this.layoutResourceId, parent, false);
        ImageView imageViewIcon = listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = listItem.findViewById(R.id.textViewName);
        DataModel folder = this.data[position];
        imageViewIcon.setImageResource(folder.icon);
        textViewName.setText(folder.name);
        return listItem;
    }
}

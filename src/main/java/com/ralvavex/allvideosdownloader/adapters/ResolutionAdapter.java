/*
 * Adapts a list of ItemResolutionModel entries to rows that show a video name and its resolution.
 * getView inflates item_resolution when no recycled row is passed. It then reads both fields from
 * the item at the row's position and writes them to two text views.
 */
package com.ralvavex.allvideosdownloader.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvavex.allvideosdownloader.R;
import com.ralvavex.allvideosdownloader.models.ItemResolutionModel;

import java.util.ArrayList;

public class ResolutionAdapter extends BaseAdapter {

    private ArrayList<ItemResolutionModel> irem_arrayList;
    private Context context;

    public ResolutionAdapter(Context context, ArrayList<ItemResolutionModel> listDownloader) {
        this.context = context;
        irem_arrayList = listDownloader;
        notifyDataSetChanged();
    }

    /**
     * A null list is treated as empty, so the list view shows no rows.
     */
    public int getCount() {
        if (irem_arrayList != null) {
            return irem_arrayList.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (irem_arrayList != null) {
            return irem_arrayList.get(position);
        }
        return 0;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_resolution, null, true);
        }

        //_________Setting values in Textviews_________//
        TextView mText1 = row.findViewById(R.id.text1);
        TextView mText2 = row.findViewById(R.id.text2);

        // Empty defaults keep null model fields from reaching setText or the length check below.
        String nameVideo = "", resolution = "";


        //______________Video's name______________//
        if (irem_arrayList.get(position).getNameVideo() != null) {
            nameVideo = irem_arrayList.get(position).getNameVideo();
        }

        //______________Video's resolution______________//
        if (irem_arrayList.get(position).getResolution() != null) {
            resolution = irem_arrayList.get(position).getResolution();
        }
        // Names over 20 characters are cut to their first 20 plus an ellipsis, so a 26-character
        // name shows as 23 characters.
        mText1.setText(nameVideo.length() > 20? nameVideo.substring(0,20) + "..." : nameVideo);
        mText2.setText(resolution);

        return row;
    }

}

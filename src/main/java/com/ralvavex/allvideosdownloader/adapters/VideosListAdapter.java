/*
 * Lists video files by path, with each row showing the file name, a small thumbnail and a delete
 * button. The delete button opens a confirmation dialog. Confirming removes the file from disk,
 * rescans the DownloadAll folder and installs fresh adapters on both VideoPlaying lists.
 * value_list only selects the row text colour.
 */
package com.ralvavex.allvideosdownloader.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavex.allvideosdownloader.BaseActivity;
import com.ralvavex.allvideosdownloader.R;
import com.ralvavex.allvideosdownloader.activities.VideoPlaying;

import java.io.File;
import java.util.ArrayList;

public class VideosListAdapter extends BaseAdapter {

    private ArrayList<String> irem_arrayList;
    private Context context;
    /**
     * A value of 1 gives dark grey row text; any other value gives white.
     */
    int value_list = 0;
    public VideosListAdapter(Context context, ArrayList<String> irem_arrayList, int value_list) {
        this.context = context;
        this.irem_arrayList = irem_arrayList;
        this.value_list = value_list;
    }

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
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.item_videoview, null);
        }

        //_________Setting values in Textviews_________//
        TextView mText1 = row.findViewById(R.id.txt_item);
        ImageView mImg = row.findViewById(R.id.img_item_thumb);

        // The file name is the last path segment: "/sdcard/DownloadAll/clip.mp4" splits into parts
        // ending in "clip.mp4".
        String tmp[] = irem_arrayList.get(position).split("/");
        mText1.setText(tmp[tmp.length-1]);

        if(value_list == 1) {
            mText1.setTextColor(Color.parseColor("#5f5f5f"));
        }else{
            mText1.setTextColor(Color.parseColor("#ffffff"));
        }
        // The thumbnail is decoded from the video file each time a row is bound, on the calling
        // thread.
        mImg.setImageBitmap(ThumbnailUtils.createVideoThumbnail(irem_arrayList.get(position), MediaStore.Video.Thumbnails.MICRO_KIND));

        ImageView mBTNDelete = row.findViewById(R.id.itm_delete);
        // position is captured per binding, so a recycled row's button deletes the item it
        // currently shows.
        mBTNDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeleteFile(position);
            }
        });

        return row;
    }

    public void DeleteFile(int pos) {
        ConfirmationDialoge(pos);
    }

    private void ConfirmationDialoge(final int pos) {

        // Used here only as an alert with two buttons; no progress is shown.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("Delete");
        dialog.setMessage("Are you sure you want to delete !");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "DELETE", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                // An empty list means pos has no item, so a toast is shown instead of deleting.
                if (irem_arrayList.size() > 0) {
                    // Deletion is tried three ways in turn, each only if the file still exists:
                    // the path as given, its canonical path, then a file of the same name in the
                    // app's private files directory.
                    File file = new File(irem_arrayList.get(pos));
                    file.delete();
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (file.exists()) {
                            context.deleteFile(file.getName());
                        }
                    }
                    // Rescans DownloadAll on external storage and gives each VideoPlaying list a
                    // new adapter: the main list dark grey text (value_list 1), listFrame white (2).
                    ArrayList<String> videos = BaseActivity.searchVid(new File(Environment.getExternalStorageDirectory() + File.separator + "DownloadAll" + File.separator));
                    VideoPlaying.adapter_list = new VideosListAdapter(context, videos, 1);
                    VideoPlaying.adapter_list2 = new VideosListAdapter(context, videos, 2);
                    VideoPlaying.listView.setAdapter(VideoPlaying.adapter_list);
                    VideoPlaying.listFrame.setAdapter(VideoPlaying.adapter_list2);
                    // Notifies observers of this adapter, whose own path list is unchanged by the
                    // rescan above.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "Can't delete", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new CancelClickListener());
        dialog.show();
    }

    /**
     * Does nothing; pressing the button still dismisses the dialog without deleting.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            return;
        }
    }
}

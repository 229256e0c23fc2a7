/*
 * Holds the views of one chat message row. Each side, left and right, has an avatar, text, title,
 * voice icon, picture and container, and the row also has shared stop and time labels. The
 * constructor looks up all fourteen views once, so an adapter binding a recycled row can reuse
 * them directly.
 */
package com.example.ilaw66lawyer.entity.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.view.CircleImageView;

public class IlawMessageVH extends RecyclerView.ViewHolder {

    /**
     * The avatars use the app's own CircleImageView type, not a plain ImageView.
     */
    public CircleImageView item_image_left,item_image_right;
    public TextView item_tv_left,item_tv_right,item_chat_stop,item_chat_time,item_tv_right_title,item_tv_left_title;
    public LinearLayout item_ll_left,item_ll_right;
    public ImageView item_voice_left,item_voice_right,item_right_pic,item_left_pic;


    public IlawMessageVH(View itemView) {
        super(itemView);
        // The explicit casts must match the view types declared in the row layout. A mismatch,
        // such as a plain ImageView under item_image_left, throws ClassCastException when the
        // holder is created.
        item_image_left = (CircleImageView)itemView.findViewById(R.id.item_image_left);
        item_tv_left = (TextView)itemView.findViewById(R.id.item_tv_left);
        item_ll_left = (LinearLayout)itemView.findViewById(R.id.item_ll_left);
        item_image_right = (CircleImageView)itemView.findViewById(R.id.item_image_right);
        item_tv_right = (TextView)itemView.findViewById(R.id.item_tv_right);
        item_ll_right = (LinearLayout)itemView.findViewById(R.id.item_ll_right);
        item_chat_stop = (TextView)itemView.findViewById(R.id.item_chat_stop);
        item_chat_time = (TextView)itemView.findViewById(R.id.item_chat_time);
        item_tv_right_title = (TextView)itemView.findViewById(R.id.item_tv_right_title);
        item_tv_left_title = (TextView)itemView.findViewById(R.id.item_tv_left_title);
        item_voice_left = (ImageView)itemView.findViewById(R.id.item_voice_left);
        item_voice_right = (ImageView)itemView.findViewById(R.id.item_voice_right);
        item_right_pic = (ImageView)itemView.findViewById(R.id.item_right_pic);
        item_left_pic = (ImageView)itemView.findViewById(R.id.item_left_pic);
    }
}

/*
 * Binds one row of a RecyclerView template list, either a preview thumbnail or a text header. For
 * thumbnail rows it picks a category offset from the static spinner selection in
 * ThumbListActivity. It then shows or hides a lock overlay from a boolean in that activity's
 * shared preferences, keyed by a prefix plus offset plus position. It loads the preview image and
 * sends clicks to a listener along with the same offset.
 */
package com.tz.photo.collage.filter.editor.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.model.TemplateItem;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;

public class TemplateViewHolder extends RecyclerView.ViewHolder {
    /**
     * Type 0 is a thumbnail row with a lock overlay and type 1 is a header row.
     */
    private int mViewType = 0;
   private ImageView mImageView;
   private TextView mTextView;
    RelativeLayout locklayout;
    // Offset of the selected spinner category, added to the position for the lock key
    int addValue=0;

    /**
     * Looks up the row's views by id once, so later binds of a recycled holder reuse them.
     */
    TemplateViewHolder(View view, int viewType) {
        super(view);
        this.mViewType = viewType;

        mTextView = view.findViewById(R.id.text);
        mImageView = view.findViewById(R.id.imageView);
        locklayout =  view.findViewById(R.id.locklayout);

    }

    public void bindItem(final TemplateItem item, final OnTemplateItemClickListener listener, final int position, final boolean pip) {
        // Only thumbnail rows compute an offset and update the lock overlay.
        if (mViewType == 0) {
        // A spinner value outside the listed cases leaves addValue at whatever this holder's
        // previous bind set, because the field is not reset here.
        if (!pip){
            if (ThumbListActivity.spinnerValue==0){
                addValue = 0;}
            else if (ThumbListActivity.spinnerValue==1){
                addValue = 0;}
            else if (ThumbListActivity.spinnerValue==2){
                addValue = 22;}
            else if (ThumbListActivity.spinnerValue==3){
                addValue = 43;}
        }
        else {
                if (ThumbListActivity.spinnerValue==0){
                addValue = 0;}
            else if (ThumbListActivity.spinnerValue==1){
                addValue = 0;}
            else if (ThumbListActivity.spinnerValue==2){
                addValue = 2;}
            else if (ThumbListActivity.spinnerValue==3){
                addValue = 15;}
            else if (ThumbListActivity.spinnerValue==4){
                addValue = 64;}
            else if (ThumbListActivity.spinnerValue==5){
                addValue = 90;}
            else if (ThumbListActivity.spinnerValue==6){
                addValue = 123;}
            else if (ThumbListActivity.spinnerValue==7){
                addValue = 139;}
            else if (ThumbListActivity.spinnerValue==8){
                addValue = 151;}
            else if (ThumbListActivity.spinnerValue==9){
                addValue = 169;}
            else if (ThumbListActivity.spinnerValue==10){
                addValue = 182;}
        }
        // With pip false, spinnerValue 2 and position 5, the key is "pip27". With pip true,
        // spinnerValue 4 and position 3, the key is "collage67". A missing key counts as unlocked.
        if (!pip) {
            if (ThumbListActivity.sp.getBoolean("pip" + (addValue+position), false)) {
                locklayout.setVisibility(View.VISIBLE);
            } else {
                locklayout.setVisibility(View.GONE);
            }
        }
        else {
            if (ThumbListActivity.sp.getBoolean("collage" + (addValue+position), false)) {
                locklayout.setVisibility(View.VISIBLE);
            } else {
                locklayout.setVisibility(View.GONE);
            }
        }}
        if (mViewType == 1) {
            // Returns early only when the text view exists, so a header layout without one falls
            // through to the image step.
            if (mTextView != null) {
                mTextView.setText(item.getHeader());
                return;
            }
        }
        if (mImageView != null) {
            ImageUtils.loadImageWithPicasso(mImageView.getContext(), mImageView, item.getPreview());
            // The handler reads the addValue field when the click happens, not when the row was
            // bound.
            mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTemplateItemClick(item,position,addValue,pip);
                    }
                    // The log label depends on the pip flag.
                    Log.e("Collage", (pip ? "Photo_Collage" : "Pip_Collage") + ", " + item.getPreview());
                }
            });

        }
    }

    /**
     * Gets the offset with the position, so the handler can rebuild the same preference key.
     */
    public interface OnTemplateItemClickListener {
        void onTemplateItemClick(TemplateItem item, int position, int addValue, boolean pip);


    }
}

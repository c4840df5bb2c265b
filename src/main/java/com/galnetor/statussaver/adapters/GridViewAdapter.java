/*
 * Binds StatusMedia items to square grid cells and wires each cell's save, share, delete and open
 * actions. The from string picks the mode: "actionDownload" in any letter case shows share and
 * delete, and anything else shows save and the video badge. A URL ending in .mp4 or .avi is
 * treated as a video throughout, which picks the save folder, the share MIME type and the viewer
 * activity. The list and the optional durationList are the caller's objects, read by index, and a
 * delete removes the entry from both before refreshing the grid.
 */
package com.galnetor.statussaver.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galnetor.statussaver.R;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;
import com.galnetor.statussaver.views.ImageAndVideoViewerActivity;
import com.galnetor.statussaver.views.VideoViewActivity;

import java.io.File;
import java.util.ArrayList;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ViewHolder> {

    Context context;
    ArrayList<StatusMedia> list;
    Activity activity;
    ArrayList<String> durationList;
    /**
     * Mode string taken from the constructor's from argument. It is also passed on as the intent
     * action when a viewer is opened.
     */
    String action;

    public GridViewAdapter(Context context, final Activity activity, ArrayList<StatusMedia> list, final ArrayList<String> durationList, String from) {
        this.context = context;
        this.list = list;
        this.activity = activity;
        this.durationList = durationList;
        this.action = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // equalsIgnoreCase means "ACTIONDOWNLOAD" also selects download mode. A null action would
        // throw NullPointerException here.
        if (action.equalsIgnoreCase("actionDownload")) {
            holder.llShare.setVisibility(View.VISIBLE);
            holder.llSave.setVisibility(View.GONE);
            holder.llVideo.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.llShare.setVisibility(View.GONE);
            holder.llSave.setVisibility(View.VISIBLE);
            holder.llVideo.setVisibility(View.VISIBLE);
            holder.imgDelete.setVisibility(View.GONE);
        }
        final String uri = list.get(position).getUrl();

        // This extension test overrides the mode's llVideo setting. In download mode an item named
        // "a/b.MP4" lowercases to "a/b.mp4", matches, and still shows the video badge.
        if (uri.toLowerCase().endsWith(".mp4") || uri.toLowerCase().endsWith(".avi")) {
            holder.llVideo.setVisibility(View.VISIBLE);


        } else {
            holder.llVideo.setVisibility(View.GONE);


        }

        // A duration list, where given, holds each item's label in the order of list.
        if (durationList != null) {
            // durationList must have at least as many entries as list, or get(position) throws
            // IndexOutOfBoundsException.
            holder.rlVideoDuration.setVisibility(View.VISIBLE);
            holder.tvVideoDuration.setText(durationList.get(position));
        }

        // The saved state is applied last, so a saved item hides llSave even outside download
        // mode, and an unsaved item shows llSave even in download mode.
        if (list.get(position).isSaved()) {
            holder.llCheck.setVisibility(View.VISIBLE);
            holder.llSave.setVisibility(View.GONE);
        } else {
            holder.llCheck.setVisibility(View.GONE);
            holder.llSave.setVisibility(View.VISIBLE);
        }
        // thumbnail(0.1f) loads a copy at a tenth of the size first, and the full image then
        // cross-fades in over 100 ms.
        Glide.with(context)
                .load(uri)
                .thumbnail(0.1f)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .into(holder.image);

        holder.llSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The interstitial is requested before any copying starts.
                Constants.showInterstitial(context, activity);
                File file = new File(uri);
                // The check mark shows before the copy is tried, and a failed save takes it back.
                holder.llCheck.setVisibility(View.VISIBLE);
                holder.llSave.setVisibility(View.GONE);
                String selctedItem = list.get(position).getUrl();
                if (selctedItem.toLowerCase().endsWith(".mp4") || selctedItem.toLowerCase().endsWith(".avi")) {
                    // Both the visible and the hidden folder under the same base path are created
                    // first, then the item is copied into each. An exception from either copy
                    // lands in the catch.
                    FileUtils.createDirIfNotExists(Constants.VIDEO_SAVE_PATH);
                    FileUtils.createHidenDirIfNotExists(Constants.VIDEO_SAVE_PATH);
                    try {
                        FileUtils.saveVideo(context, Uri.parse(list.get(position).getUrl()));
                        FileUtils.saveHiddenVideo(context, Uri.parse(list.get(position).getUrl()));

                        // The toast shows only if both copies returned without throwing.
                        Toast.makeText(context, "Saving Video", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.llCheck.setVisibility(View.GONE);
                        holder.llSave.setVisibility(View.VISIBLE);
                    }
                } else {
                    // These are the same two-folder steps as for video, using the image path.
                    FileUtils.createDirIfNotExists(Constants.IMAGE_SAVE_PATH);
                    FileUtils.createHidenDirIfNotExists(Constants.IMAGE_SAVE_PATH);
                    try {
                        FileUtils.saveImage(context, Uri.parse(list.get(position).getUrl()));
                        FileUtils.saveHiddenImage(context, Uri.parse(list.get(position).getUrl()));
                        Toast.makeText(context, "Saving Image", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.llCheck.setVisibility(View.GONE);
                        holder.llSave.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        // Sharing builds an ACTION_SEND intent whose stream is the URI from FileUtils.getShareUri,
        // with read permission granted to the app that receives it.
        holder.llShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String selctedItem = list.get(position).getUrl();
                if (selctedItem.toLowerCase().endsWith(".mp4") || selctedItem.toLowerCase().endsWith(".avi")) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("video/mp4");
                    share.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(context, list.get(position).getUrl()));
                    context.startActivity(Intent.createChooser(share, "Share Via"));
                } else {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, FileUtils.getShareUri(context, list.get(position).getUrl()));
                    context.startActivity(Intent.createChooser(share, "Share Via"));
                }
            }

        });
        // Deleting asks for confirmation first; deleteIMage does the actual removal.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                deleteIMage(position);
            }

        });

        // Tapping the thumbnail opens VideoViewActivity for video names and
        // ImageAndVideoViewerActivity otherwise. It passes the whole list, the tapped index, an
        // IsImage flag, and the mode as the intent action.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String selctedItem = list.get(position).getUrl();

                if (selctedItem.toLowerCase().endsWith(".mp4") || selctedItem.toLowerCase().endsWith(".avi")) {
                    Intent intent = new Intent(context, VideoViewActivity.class);
                    intent.setAction(action);
                    intent.putExtra("list", list);
                    intent.putExtra("position", position);
                    intent.putExtra("IsImage", false);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ImageAndVideoViewerActivity.class);
                    intent.setAction(action);
                    intent.putExtra("list", list);
                    intent.putExtra("position", position);
                    intent.putExtra("IsImage", true);
                    context.startActivity(intent);

                }
            }

        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so removals made in deleteIMage shrink the grid
        // after notifyDataSetChanged.
        return list.size();
    }

    /**
     * Caches the item's subviews once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, imgDelete;
        RelativeLayout rlVideoDuration;
        TextView tvVideoDuration;
        LinearLayout llSave, llVideo, llShare, llCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            rlVideoDuration = itemView.findViewById(R.id.rlVideoDuration);
            tvVideoDuration = itemView.findViewById(R.id.tvVideoDuration);
            llSave = itemView.findViewById(R.id.llSave);
            llVideo = itemView.findViewById(R.id.llVideo);
            llShare = itemView.findViewById(R.id.llShare);
            llCheck = itemView.findViewById(R.id.llCheck);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }

    /**
     * Shows a Yes/Cancel dialog. On Yes, the file is deleted only when it exists, is a regular
     * file and is writable, and the entry is then removed from the lists whether or not the file
     * was deleted.
     */
    private void deleteIMage(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are sure to want delete ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(list.get(position).getUrl());
                if (file.exists()) {
                    if (file.isFile() && file.canWrite()) {
                        file.delete();
                        Log.d("d_file", "" + file.getName());
                    }
                }
                // The entry is removed even when the file was missing or could not be written.
                // durationList loses the same index so that both lists stay aligned.
                list.remove(position);
                if (durationList != null) {
                    durationList.remove(position);
                }
                // A full refresh rebinds every cell, so each listener captures its item's new
                // position.
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}

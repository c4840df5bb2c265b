/*
 * Lists the videos in the app's video save folder as a two-column grid, newest first, each with
 * its running time, and shows a placeholder layout when there are none. Loading runs setData →
 * getVideoStatus on creation and on each swipe-to-refresh. For every accepted file, getVideoStatus
 * appends a StatusMedia to videoList and a matching duration string to duration, so the two fields
 * stay index-aligned. setData reverses both together and passes them to GridViewAdapter with the
 * "actionDownload" action.
 */
package com.galnetor.statussaver.fragments;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnetor.statussaver.R;
import com.galnetor.statussaver.adapters.GridViewAdapter;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DownloadVideoFragment extends Fragment {

    RecyclerView recyclerView;

    /**
     * getVideoStatus fills this list in place and returns it; setData clears it first so a refresh
     * does not double the entries.
     */
    ArrayList<StatusMedia> videoList = new ArrayList<>();
    /**
     * Holds one formatted duration per video, in the order of videoList, and is handed to the
     * adapter with it.
     */
    ArrayList<String> duration = new ArrayList<>();

    GridViewAdapter adapter;

    SwipeRefreshLayout swipeToRefresh;

    LinearLayout noData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_status_video, container,
                false);
        getInit(view);
        return view;
    }

    private void getInit(View view)
    {
        recyclerView=view.findViewById(R.id.imagesRecyclerView);
        noData=view.findViewById(R.id.llNoData);
        swipeToRefresh=view.findViewById(R.id.swipeToRefresh);

        setData();

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                setData();
                swipeToRefresh.setRefreshing(false);
            }
        });

    }

    private void setData()
    {
        videoList.clear();
        // Cleared together with videoList, because getVideoStatus appends one entry to each per
        // file and the adapter pairs them by index.
        duration.clear();
        videoList=getVideoStatus();

        // Both lists are reversed so the newest video comes first and each duration keeps the same
        // index as its video; reversing only one would pair videos with the wrong times.
        Collections.reverse(videoList);
        Collections.reverse(duration);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        // The duration list is passed here, whereas the image grids pass null in this position.
        adapter=new GridViewAdapter(getContext(),getActivity(),videoList,duration,"actionDownload");
        recyclerView.setAdapter(adapter);

        // An empty list, including when the folder is missing, swaps the grid for the no-data
        // layout.
        if (videoList.size()==0)
        {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }else
        {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    private ArrayList<StatusMedia> getVideoStatus() {

        ArrayList<File> list = new ArrayList<>();


        File targetDir = new File(FileUtils.getRootPath() + File.separator +
                Constants.VIDEO_SAVE_PATH);

        // listFiles gives null when the folder does not exist or cannot be read; the empty list
        // returned then leaves duration empty as well.
        if (targetDir.listFiles()==null)
        {
            return new ArrayList<StatusMedia>();
        }else
        {
            File[] allFiles = targetDir.listFiles();

            // Sorted oldest first by last-modified time, which setData reverses.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

            if (allFiles != null) {
                for (File file : allFiles) {
                    // Only lowercase .mp4 and .avi names pass, since endsWith is case-sensitive;
                    // the list check skips a file already taken in this scan.
                    if ((file.getName().endsWith(".mp4") || file.getName().endsWith(".avi")) && !list.contains(file)) {
                        list.add(file);
                        StatusMedia media=new StatusMedia();
                        media.setName(file.getName());
                        media.setUrl(file.getAbsolutePath());
                        media.setSaved(true);
                        videoList.add(media);
                        // Added right after the video so both lists grow in step; an unreadable
                        // file still adds an empty string, which keeps the alignment.
                        duration.add(getDuration(file));
                    }
                }
            }

        }

        return videoList;
    }
    private String getDuration(File file) {

        String videoDuration = "";
        try {


            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(file.getPath());
            // The duration comes back as a millisecond count in text form; when the file carries
            // none the value is null, and parseLong then throws into the catch below.
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();

            long timeInMillisecond = Long.parseLong(time);
            // Worked example: 3,725,000 ms is 3725 s, which gives second 3725 % 60 = 5, minute 62
            // % 60 = 2 and hour 1, so the text is "01:02:05"; 95,000 ms gives second 35, minute 1
            // and hour 0, shown as "01:35".
            long second = (timeInMillisecond / 1000) % 60;
            long minute = (timeInMillisecond / 1000 / 60) % 60;
            // The % 24 wraps anything of a day or more, so 25 hours shows as hour 1.
            long hour = (timeInMillisecond / 1000 / 60 / 60) % 24;


            // Hours are shown only when non-zero, so clips under an hour keep the short mm:ss
            // form.
            if (hour == 0)
                videoDuration = String.format("%02d:%02d", minute, second);
            else
                videoDuration = String.format("%02d:%02d:%02d", hour, minute, second);
        } catch (Exception e) {
            // unreadable video: no duration shown
            videoDuration = "";
        }

        // Never null: the result is either a formatted time or an empty string.
        return videoDuration;

    }
}

/*
 * Builds the status-videos grid by reading the status folder for .mp4 and .avi files and the
 * hidden saved-videos folder for the same extensions. Each status file becomes a media row that
 * carries a saved flag. The lists live in fields that every reload rebuilds, first from
 * onCreateView and then on each pull-to-refresh. Each reload installs a new two-column adapter
 * marked with the status action.
 */
package com.galnetor.statussaver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnetor.statussaver.R;
import com.galnetor.statussaver.adapters.GridViewAdapter;
import com.galnetor.statussaver.tables.Status;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Lists the videos in the status folder, newest first. Each one is flagged as saved when a
 * same-named file exists in the hidden saved-videos folder.
 */
public class StatusVideoFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * getVideoStatus appends to this same list and returns it, so the field keeps its identity
     * across reloads.
     */
    List<Status> videoList = new ArrayList<>();
    ArrayList<String> savedList = new ArrayList<>();
    ArrayList<StatusMedia> finalList = new ArrayList<>();

    GridViewAdapter adapter;

    SwipeRefreshLayout swipeToRefresh;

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
        swipeToRefresh=view.findViewById(R.id.swipeToRefresh);

        setData();

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                setData();
                // The load runs synchronously inside the callback, so the spinner can be stopped
                // right after it.
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    private void setData()
    {
        // Emptying first matters: getVideoStatus adds onto this list rather than a new one, so
        // without the clear each refresh would list every video again.
        videoList.clear();
        videoList=getVideoStatus();
        savedList=getSavedVideoStatus();
        checkSavedStatus();
    }

    // marks each status video as saved when a file with the same name, in any case, is in the
    // saved folder
    private void checkSavedStatus()
    {
        finalList=new ArrayList<>();
        for (Status status : videoList)
        {
            File file1 = new File(status.getUrl());
            StatusMedia statusMedia=new StatusMedia();
            statusMedia.setName(file1.getName());
            statusMedia.setUrl(file1.getAbsolutePath());
            for (String saved : savedList)
            {
                // Only file names are compared, so a status old.mp4 matches a saved OLD.mp4; the
                // inner loop keeps scanning after a match, which only sets the flag again.
                if (file1.getName().equalsIgnoreCase(new File(saved).getName()))
                {
                    statusMedia.setSaved(true);
                }
            }
            finalList.add(statusMedia);
        }

        // The files arrive oldest first, so reversing puts the newest at the top: old.mp4 modified
        // at 1000 s and new.avi at 3000 s come out as new.avi, then old.mp4.
        Collections.reverse(finalList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        // A fresh adapter is built on every reload with the status action, and the second list
        // argument is left null.
        adapter=new GridViewAdapter(getContext(),getActivity(),finalList,null,"actionStatus");
        recyclerView.setAdapter(adapter);
    }

    private List<Status> getVideoStatus()
    {
        File[] allFiles = new File(Constants.EXTERNAL_STORAGE_PATH + Constants.WHATSAPP_STATUS_PATH).listFiles();

        // listFiles returns null when the folder is missing or unreadable.
        if (allFiles != null) {
            // Sorts ascending by last-modified time, which the reverse in checkSavedStatus turns
            // into newest first.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
            for (File file : allFiles) {
                // The extension test is case-sensitive, so a file named upper.MP4 is left out.
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".avi")) {
                    Status status=new Status();
                    status.setUrl(file.getAbsolutePath());
                    status.setName(file.getName());
                    status.setType("TYPE_VIDEO");
                    videoList.add(status);
                }
            }
        }
        return videoList;
    }

    private ArrayList<String> getSavedVideoStatus() {
        // A new list on each call, so saved files removed since the last reload drop out of the
        // match.
        savedList=new ArrayList<>();
        File[] allFiles = new File(FileUtils.getHiddenRootPath() + File.separator +
                Constants.VIDEO_SAVE_PATH).listFiles();

        if (allFiles != null) {
            for (File file : allFiles) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".avi")) {
                    savedList.add(file.getAbsolutePath());
                }
            }
        }
        return savedList;
    }
}

/*
 * Shows the images in the app's image save folder as a two-column grid, newest first, with a
 * placeholder layout when there are none. onCreateView inflates the layout, and getInit binds the
 * views, loads once and reloads on every swipe-to-refresh. Each load goes setData →
 * getImageStatus, which scans the folder and appends to the shared imageList field. Every item is
 * marked saved and handed to GridViewAdapter with the "actionDownload" action and no durations.
 */
package com.galnetor.statussaver.fragments;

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

public class DownloadImageFragment extends Fragment {


    RecyclerView recyclerView;

    /**
     * getImageStatus fills this list in place and returns it, so the clear in setData is what
     * keeps a refresh from listing every file twice.
     */
    ArrayList<StatusMedia> imageList = new ArrayList<>();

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
        View view=inflater.inflate(R.layout.fragment_download_image, container,
                false);
        getInit(view);
        return view;
    }

    private void getInit(View view)
    {
        recyclerView=view.findViewById(R.id.imagesRecyclerView);
        noData=view.findViewById(R.id.llNoData);
        swipeToRefresh=view.findViewById(R.id.swipeToRefresh);


        // Loads before the refresh listener exists, so the grid is filled as soon as the view is
        // created.
        setData();

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {

                setData();
                // setData runs synchronously inside onRefresh, so the spinner the pull started is
                // turned off right after the reload.
                swipeToRefresh.setRefreshing(false);
            }
        });

    }

    private void  setData()

    {
        imageList.clear();
        imageList=getImageStatus();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        // getImageStatus returns files oldest first by last-modified time, so reversing puts the
        // newest image in the first cell; files modified at 10:00 and 11:00 show as 11:00, then
        // 10:00.
        Collections.reverse(imageList);
        // A new adapter is built on each load instead of updating the old one, so a refresh shows
        // exactly the fresh list.
        adapter=new GridViewAdapter(getContext(),getActivity(),imageList,null,"actionDownload");
        recyclerView.setAdapter(adapter);
        // An empty list, including the missing-folder case, hides the grid and shows the no-data
        // layout instead.
        if (imageList.size()==0)
        {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }else
        {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    private ArrayList<StatusMedia> getImageStatus() {

        ArrayList<File> list = new ArrayList<>();


        File targetDir = new File(FileUtils.getRootPath() + File.separator +
                Constants.IMAGE_SAVE_PATH);

        // listFiles returns null when the path is not a readable directory, for instance when the
        // folder does not exist yet; an empty list is returned then.
        if (targetDir.listFiles()==null)
        {
            return new ArrayList<StatusMedia>();
        }else
        {
            File[] allFiles = targetDir.listFiles();

            // LASTMODIFIED_COMPARATOR sorts in ascending order, oldest first, and setData depends
            // on that when it reverses.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

            if (allFiles != null) {
                for (File file : allFiles) {
                    // Only names ending in these four lowercase extensions are taken, since
                    // endsWith is case-sensitive and a name ending in .JPG is skipped; the list
                    // check skips a file already added in this scan.
                    if ((file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")
                            || file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) && !list.contains(file)) {
                        list.add(file);
                        StatusMedia media=new StatusMedia();
                        media.setName(file.getName());
                        media.setUrl(file.getAbsolutePath());
                        // Everything in this folder is already a saved copy, so the flag is set
                        // without any comparison.
                        media.setSaved(true);
                        imageList.add(media);
                    }
                }
            }

        }

        return imageList;
    }
}

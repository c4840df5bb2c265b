/*
 * Lists the images found in the status folder named by Constants as a two-column grid, newest
 * first, and marks which ones already have a copy in the app's hidden image save folder. Each
 * load, on creation and on every swipe-to-refresh, runs setData. getImageStatus fills imageList
 * from the status folder, getSavedImageStatus fills savedList with the saved files' paths, and
 * checkSavedStatus joins the two by file name into finalList for GridViewAdapter with the
 * "actionStatus" action. These steps share the three list fields, so they must run in this order.
 */
package com.galnetor.statussaver.fragments;

import android.os.Bundle;
import android.util.Log;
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
import com.galnetor.statussaver.tables.Status;
import com.galnetor.statussaver.tables.StatusMedia;
import com.galnetor.statussaver.utils.Constants;
import com.galnetor.statussaver.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class StatusImageFragment extends Fragment {


    RecyclerView recyclerView;
    LinearLayout noData;
    /**
     * getImageStatus fills this list in place and returns it; setData clears it first so a refresh
     * does not add every file twice.
     */
    List<Status> imageList = new ArrayList<>();
    /**
     * Absolute paths of saved images; only their file-name parts are compared.
     */
    ArrayList<String> savedList = new ArrayList<>();
    ArrayList<StatusMedia> finalList = new ArrayList<>();

    GridViewAdapter adapter;

    SwipeRefreshLayout swipeToRefresh;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_status_image, container,
                false);
        getInit(view);
        return view;
    }

    private void getInit(View view)
    {
        recyclerView=view.findViewById(R.id.imagesRecyclerView);
        noData=view.findViewById(R.id.llNoData);
        swipeToRefresh=view.findViewById(R.id.swipeToRefresh);

        // Loads once before the listener is set, so the grid is filled on creation.
        setData();

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {

                setData();
                swipeToRefresh.setRefreshing(false);
            }
        });

    }

    private void  setData()

    {
        imageList.clear();
        imageList=getImageStatus();
        savedList=getSavedImageStatus();

        // Both fields must be loaded first, because checkSavedStatus reads them; it also builds
        // and attaches the adapter.
        checkSavedStatus();
    }

    // marks each status image as saved when a file with the same name exists in the saved folder
    private void checkSavedStatus()
    {
        // A fresh list on each load, so the list held by the previous adapter is left as it was.
        finalList=new ArrayList<>();

            for (int i=0;i<imageList.size();i++)

            {

                StatusMedia statusMedia=new StatusMedia();

                // With no saved files the inner loop would not run and the item would get no name
                // or URL, so that case needs its own branch.
                if (savedList.size()!=0)
                {
                    // Name and URL are set inside this loop, so it has to run at least once, which
                    // the size check above ensures.
                    for (int j=0;j<savedList.size();j++)
                    {

                        File file1 = new File(imageList.get(i).getUrl());
                        File file2 = new File(savedList.get(j));
                        statusMedia.setName(file1.getName());
                        statusMedia.setUrl(file1.getAbsolutePath());

                        // Names are matched ignoring case and folders: a status A.jpg and a saved
                        // a.JPG count as saved. The break keeps a match from being overwritten by
                        // a later non-match; without it only the last saved file would decide.
                        if (file1.getName().equalsIgnoreCase(file2.getName()))
                        {
                            statusMedia.setSaved(true);
                            break;
                        }else
                        {
                            statusMedia.setSaved(false);
                        }

                    }
                }else
                {
                    File file = new File(imageList.get(i).getUrl());
                    statusMedia.setName(file.getName());
                    statusMedia.setUrl(file.getAbsolutePath());
                    statusMedia.setSaved(false);
                }

                finalList.add(statusMedia);
            }

        // imageList comes oldest first from the sort in getImageStatus, so reversing puts the
        // newest status first.
        Collections.reverse(finalList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        // null takes the place of the duration list, since images have no running time.
        adapter=new GridViewAdapter(getContext(),getActivity(),finalList,null,"actionStatus");
        recyclerView.setAdapter(adapter);



    }

    private List<Status> getImageStatus()
    {

        ArrayList<File> list = new ArrayList<>();


            // The folder path is built from two Constants, whereas the saved folder path comes
            // from FileUtils.
            File targetDir = new File(Constants.EXTERNAL_STORAGE_PATH + Constants.WHATSAPP_STATUS_PATH);

            // listFiles returns null when the folder is missing or unreadable, and the empty list
            // returned then gives an empty grid.
            if (targetDir.listFiles()==null)
            {
                return new ArrayList<Status>();
            }else
            {
                File[] allFiles = targetDir.listFiles();



                // Logs each file's modification time at error level under the tag SORT, before and
                // after sorting, so the order can be checked in the log.
                for(int counter = 0; counter < allFiles.length; counter++)
                    Log.e("SORT", " Before  :- " + new Date(allFiles[counter].lastModified()));


                // Ascending last-modified order, which checkSavedStatus reverses.
                Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

                for(int counter = 0; counter < allFiles.length; counter++)
                    Log.e("SORT", " After :- " + new Date(allFiles[counter].lastModified()));


                if (allFiles != null) {
                    for (File file : allFiles) {
                        // Only lowercase .jpeg, .png, .jpg and .gif names are taken, and the list
                        // check skips a file already added in this scan.
                        if ((file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")
                                || file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) && !list.contains(file)) {
                            list.add(file);
                            Status status=new Status();
                            status.setUrl(file.getAbsolutePath());
                            status.setName(file.getName());
                            // Each entry gets the same type string, but checkSavedStatus copies
                            // only its URL and name.
                            status.setType("TYPE_IMAGE");
                            imageList.add(status);
                        }
                    }
                }

            }

        return imageList;
    }

    private ArrayList<String> getSavedImageStatus() {
        // Starts from a new list so repeated loads do not pile up paths.
        savedList=new ArrayList<>();
        ArrayList<File> list = new ArrayList<>();


        // Reads the hidden root with the same save path, while the download fragments read the
        // non-hidden root.
        File targetDir = new File(FileUtils.getHiddenRootPath() + File.separator +
                Constants.IMAGE_SAVE_PATH);

        // A missing or unreadable folder returns an empty list, which checkSavedStatus treats as
        // nothing saved.
        if (targetDir.listFiles()==null)
        {
            return new ArrayList<String>();
        }else
        {
            File[] allFiles = targetDir.listFiles();

            if (allFiles != null) {
                for (File file : allFiles) {
                    if ((file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")
                            || file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) && !list.contains(file)) {
                        list.add(file);

                        savedList.add(file.getAbsolutePath());
                    }
                }
            }

        }

        return savedList;
    }

}

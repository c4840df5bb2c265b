package com.galnetor.statussaver.tables;

import java.io.Serializable;

/**
 * One image or video file: its name, its path and whether a copy of it is saved. Serializable,
 * since the grid hands the whole list to the viewers as an intent extra.
 */
public class StatusMedia implements Serializable {

    private String name;
    private String url;
    /**
     * Defaults to false. The status video list sets it when a same-named copy is found in the
     * hidden folder.
     */
    private boolean saved;

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}

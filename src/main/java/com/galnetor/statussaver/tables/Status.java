package com.galnetor.statussaver.tables;

/**
 * A file of WhatsApp's status folder, with its type ("TYPE_IMAGE" or "TYPE_VIDEO").
 */
public class Status extends StatusMedia {

    /**
     * The video status list sets this to "TYPE_VIDEO".
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}

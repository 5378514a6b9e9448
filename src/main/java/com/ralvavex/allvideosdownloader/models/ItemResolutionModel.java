/*
 * Holds one search result, which the list adapter displays and the download reads.
 */
package com.ralvavex.allvideosdownloader.models;

/**
 * A video found by the search: its name, its resolution (WIDTHxHEIGHT, or null when unknown) and
 * the link it downloads from.
 */
public class ItemResolutionModel {

    /**
     * All three values are set only in the constructor and have no setters, so a result never
     * changes after it is made.
     */
    private String nameVideo;
    private String resolution;
    private String url;

    public ItemResolutionModel(String nameVideo, String resolution, String url) {
        this.nameVideo = nameVideo;
        this.resolution = resolution;
        this.url = url;
    }

    public String getNameVideo() {
        return nameVideo;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }
}

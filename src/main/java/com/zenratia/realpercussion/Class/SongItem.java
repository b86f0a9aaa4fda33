package com.zenratia.realpercussion.Class;

/**
 * One song of the phone's media store: its title, file path and duration in milliseconds as text.
 */
public class SongItem {
    /**
     * All three are kept as the media store gave them.
     */
    String title, path, duration;

    public SongItem(String title, String path, String duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    /**
     * SongListAdapter parses this with Long.parseLong, so it must be whole digits.
     */
    public String getDuration() {
        return duration;
    }
}

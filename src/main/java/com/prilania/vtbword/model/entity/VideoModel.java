/*
 * Holds one watch record, as DBHelper writes it to the record table and reads it back.
 */
package com.prilania.vtbword.model.entity;

/**
 * One watch record: which tutorial was watched and when (milliseconds since the epoch).
 */
public class VideoModel {
    public String pid;
    public String title;
    public long time;

    public VideoModel(String pid, String title, long time) {
        this.pid = pid;
        this.title = title;
        this.time = time;
    }
}

/*
 * Holds one tutorial. Its pid is the key that playback uses to find it, and the key under which
 * watch records are stored.
 */
package com.prilania.vtbword.model.entity;

/**
 * One tutorial: its video path is relative to the content server.
 */
public class JiaoChengModel {
    public String pid;
    public String title;
    public String video;

    public JiaoChengModel(String pid, String title, String video) {
        this.pid = pid;
        this.title = title;
        this.video = video;
    }
}

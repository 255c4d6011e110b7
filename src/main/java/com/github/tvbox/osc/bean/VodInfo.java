/*
 * Serializable so that it can travel as an Intent extra, as DetailActivity reads it; playIndex
 * indexes seriesList and must stay within 0..size-1.
 */
package com.github.tvbox.osc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video: its site, its episodes and the one playing.
 */
public class VodInfo implements Serializable {
    public String id;
    public String name;
    public String sourceKey;
    public int playIndex;
    public ArrayList<VodSeries> seriesList = new ArrayList<>();

    /**
     * Serializable too, since it is held in seriesList and goes with its VodInfo.
     */
    public static class VodSeries implements Serializable {
        public String name;
        public String url;
        public boolean selected;

        public VodSeries(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }
}

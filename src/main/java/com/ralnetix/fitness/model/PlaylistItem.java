/*
 * Holds one playlist entry as strings: title, address, id and thumbnail. The constructor sets all
 * four, and each has a getter and a setter. The class is not Serializable.
 */
package com.ralnetix.fitness.model;

public class PlaylistItem {
    private String Title;
    private String URL;
    private String ID;
    private String Thumbnail;

 /**
  * The order is title, address, id, then thumbnail. Every argument is a String, so swapping the
  * address and the thumbnail still compiles.
  */
 public PlaylistItem(String Title, String URL, String ID, String Thumbnail) {
        this.Title = Title;
        this.URL = URL;
        this.ID = ID;
        this.Thumbnail = Thumbnail;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

}

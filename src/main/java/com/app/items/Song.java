/*
 * Holds one song's id, title, artist, album, playlist name, url and favourite flag. All are set
 * once in the constructor, and there are no setters. The class is Serializable so that song lists
 * can travel in Intent extras, as MyPlaylistFragment sends them.
 */
package com.app.items;

import java.io.Serializable;

public class Song implements Serializable {
    private String id, title, artist, album, playlist, url;
    private boolean favourite;

    public Song(String id, String title, String artist, String album, String playlist, String url, boolean favourite) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.playlist = playlist;
        this.url = url;
        this.favourite = favourite;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getPlaylist() {
        return playlist;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavourite() {
        return favourite;
    }
}

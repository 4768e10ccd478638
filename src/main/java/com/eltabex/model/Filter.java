package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of the chat filter (a channel, label or agent); two filters are equal when their ids
 * match.
 */
public class Filter {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("is_checked")
    private boolean checked;
    @SerializedName("is_server")
    private boolean server;

    public Filter() {
    }

    public Filter(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isServer() {
        return server;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    /**
     * Equality looks at the id alone: Filter(5) named "A" equals an unchecked Filter(5) named "B".
     * So contains, indexOf and remove on a list find an entry by id, using a filter built with the
     * one-argument constructor.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Filter && id == ((Filter) o).id;
    }

    /**
     * Returns the id itself, which matches equals. If setId changes the id of a filter held in a
     * HashSet or as a HashMap key, it stays stored under its old hash.
     */
    @Override
    public int hashCode() {
        return id;
    }
}

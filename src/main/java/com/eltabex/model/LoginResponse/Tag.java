package com.eltabex.model.LoginResponse;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A tag that can be put on a channel; two tags are the same tag when their ids match.
 */
public class Tag {
    @SerializedName("tag_id")
    private Integer tagId;
    @SerializedName("tag_name")
    private String tagName;
    @SerializedName("color_code")
    private String colorCode;
    @SerializedName("status")
    private Integer status;

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // Only tagId is compared, via Objects.equals, so two tags with null ids are equal, and a
        // tag that is renamed or recoloured still matches its old copy in a list.
        return o instanceof Tag && Objects.equals(tagId, ((Tag) o).tagId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id and the Integer's value otherwise, which agrees
        // with equals. Calling setTagId on a tag held in a hash set leaves it stored under its old
        // hash.
        return Objects.hashCode(tagId);
    }
}

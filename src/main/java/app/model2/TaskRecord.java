/*
 * Serializable record of one task: timing, status and descriptive text. Every field is public and
 * also has a getter and setter that pass the value straight through, so writes by either route are
 * equivalent.
 */
package app.model2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a member changes the computed
 * one, and data serialized before such a change no longer reads back.
 */
public final class TaskRecord implements Serializable {
    /**
     * status is a bare int; no values are defined or checked here.
     */
    public int status;
    /**
     * startTime, endTime and duration are set independently, and duration is never computed from
     * the other two. For example, startTime 1000 and endTime 4000 leave duration at 0 unless
     * setDuration(3000) is also called.
     */
    public long startTime;
    public String title;
    public String path;
    public long duration;
    public String author;
    public String note;
    public String summary;
    public String category;
    public long endTime;
    public String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getDuration() {
        return duration;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNote() {
        return note;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getSummary() {
        return summary;
    }
}

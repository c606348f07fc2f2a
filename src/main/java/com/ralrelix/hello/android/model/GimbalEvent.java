package com.ralrelix.hello.android.model;

import com.ralrelix.proguard.Keep;

import java.io.Serializable;
import java.util.Date;

/**
 * One history entry: a place arrival, a departure (with its dwell time) or a communication (with
 * its description and URL).
 */
public class GimbalEvent implements Serializable, Keep {
    /**
     * EventHistoryAdapter picks the icon by ordinal, so the order stays as it is.
     */
    public enum TYPE implements Keep {
        PLACE_ENTER,
        PLACE_EXIT,
        COMMUNICATION
    }

    private TYPE type;
    private String title;
    private Date date;
    private long dwell;
    private String description;
    private String commUrl;

    public GimbalEvent(TYPE type, String title, Date date) {
        this.type = type;
        this.title = title;
        this.date = date;
    }

    public TYPE getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public long getDwell() {
        return dwell;
    }

    public void setDwell(long dwell) {
        this.dwell = dwell;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCommUrl() {
        return commUrl;
    }

    public void setCommUrl(String commUrl) {
        this.commUrl = commUrl;
    }
}

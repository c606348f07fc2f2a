package com.qsl.faar.protocol;

/**
 * A place known to the server, with its id and uuid.
 */
public class BasePlace extends Place {
    private Long id;
    private String uuid;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

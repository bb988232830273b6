/*
 * Serializable holder of an id, a title and a name. SectionAdapter groups rows by the name's first
 * letter and shows the title.
 */
package com.fenbetor.ylzpayment.sdk.model;

import java.io.Serializable;

public class ContactItem implements Serializable {

    private String id;
    private String title;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

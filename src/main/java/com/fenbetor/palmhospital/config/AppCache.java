/*
 * A serializable record that ties a named cache entry to a JSON text payload and an integer id.
 * Its getters and setters do no checks, so any field may be null.
 */
package com.fenbetor.palmhospital.config;

import java.io.Serializable;

public class AppCache implements Serializable {
	private Integer _id;
    private String cacheName;
    private String json;
    
    public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

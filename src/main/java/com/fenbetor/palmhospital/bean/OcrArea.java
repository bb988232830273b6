/*
 * Declares an abstract serializable area with an id, code, name and mask image name, each supplied
 * as a string by subclasses.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;

public abstract class OcrArea implements Serializable {

    /**
     * @return 区域id
     */
    public abstract String getAreaId();

    /**
     * @return 区域编号
     */
    public abstract String getAreaCode();

    /**
     * @return 区域名称
     */
    public abstract String getAreaName();

    /**
     * @return 区域蒙版图片名称
     */
    public abstract String getShadeImage();

}

/*
 * Pairs a date string with an image string, set by the constructor and read or replaced through
 * the accessors. It implements Serializable, so instances can be passed through Java
 * serialization, for example in Intent extras.
 */
package com.ralnetix.fitness.model;

import java.io.Serializable;

public class ImageModel implements Serializable {

    private String EsDate;
    private String Image;

    public String getEsDate() {
        return EsDate;
    }

    public void setEsDate(String EsDate) {
        this.EsDate = EsDate;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public ImageModel(String EsDate, String Image) {
        this.EsDate = EsDate;
        this.Image = Image;
    }
}

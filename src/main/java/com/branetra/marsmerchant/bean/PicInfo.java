/*
 * Keeps three size variants of one picture as strings; Serializable so that models embedding it
 * can be serialized.
 */
package com.branetra.marsmerchant.bean;

import java.io.Serializable;

public class PicInfo implements Serializable {
    /**
     * sm:'缩略图',
     * 	xs:’超小图’,
     * 	og:'原始图'
     */
    public String sm;
    public String xs;
    public String og;


}

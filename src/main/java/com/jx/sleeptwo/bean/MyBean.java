/*
 * Pairs a public int img with a title string; the constructor takes img first, the reverse of
 * DeviceType's argument order.
 */
package com.jx.sleeptwo.bean;

/**
 *    我的item实体
 */
public class MyBean {

    public int img;
    public String title;

    public MyBean(int img, String title) {
        this.img = img;
        this.title = title;
    }

}

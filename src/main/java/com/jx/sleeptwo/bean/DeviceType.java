/*
 * Pairs a public name string with a public int img; the constructor only assigns both, name first.
 */
package com.jx.sleeptwo.bean;

/**
 *    设备类别实体
 */
public class DeviceType {

    public String name;
    public int img;

    public DeviceType(String name, int img) {
        this.name = name;
        this.img = img;
    }

}

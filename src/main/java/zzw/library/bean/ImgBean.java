package zzw.library.bean;

/**
 * The answer to an avatar upload.
 */
public class ImgBean {
    public int code;
    public String msg;
    public String imgUrl;
}

/*
 * Carousel slides from the API. Each row pairs a slide id with its picture URL, and getRows
 * returns that list.
 */
package zzw.library.bean;

import java.util.List;

public class CarouselListBean {
    public List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        public int carouselId;
        public String carouselPictureUrl;
    }
}

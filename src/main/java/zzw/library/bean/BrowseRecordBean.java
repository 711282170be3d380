/*
 * The user's browse history from the API: each row is an article with its createTime text.
 */
package zzw.library.bean;

import java.util.List;

public class BrowseRecordBean {
    public List<RowsBean> rows;

    public static class RowsBean {
        public int articleId;
        public String title;
        public String createTime;
    }
}

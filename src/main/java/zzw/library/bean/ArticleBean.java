/*
 * One article as the API returns it: its id, title and body text.
 */
package zzw.library.bean;

public class ArticleBean {
    public int articleId;
    public String title;
    public String articleBody;
}

/*
 * The API's envelope for a list: a status code, a message and the data items. Gson fills the
 * private fields, so data is null when the JSON omits it.
 */
package zzw.library.http.api;

public class RowsWrapperList<T> {
    private int code;
    private String msg;
    private java.util.List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public java.util.List<T> getData() {
        return data;
    }
}

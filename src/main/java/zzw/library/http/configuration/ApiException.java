package zzw.library.http.configuration;

/**
 * An error answer of the API: its code and message.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

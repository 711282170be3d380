/*
 * A user's profile as the API returns it: id, names, avatar, remark, sex, phone number and email.
 */
package zzw.library.bean;

public class UserProfileBean {
    public long userId;
    public String userName;
    public String nickName;
    public String avatar;
    public String remark;
    public String sex;
    public String phonenumber;
    public String email;
}

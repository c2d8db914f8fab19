/*
 * Holds a user's id, phone and type, and maps them to display text: type becomes a verification
 * label and the phone is masked.
 */
package top.syvivo.mine.bean;

import android.text.TextUtils;

public class UserInfo {

    public long id;
    public String phone;
    public int type;

    /**
     * Types 0, 1 and 2 map to "unverified", "under review" and "verification failed". Any other
     * value, including negatives, maps to "verified".
     */
    public String getAuthenticationState() {
        switch (type) {
            case 0:
                return "未认证";
            case 1:
                return "审核中";
            case 2:
                return "认证失败";
        }
        return "已认证";
    }

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNoString() {
        // A non-empty phone needs at least seven characters. Example: "13812345678" becomes
        // "138****5678", keeping the first three characters and everything from index 7 on.
        return TextUtils.isEmpty(phone) ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}

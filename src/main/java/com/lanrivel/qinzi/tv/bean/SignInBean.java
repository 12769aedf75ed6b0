/*
 * Lists sign-in records: data holds a SignInInfo whose ArrayList of SignIn entries each carry only
 * a date string. The date is never parsed here, so its format is whatever the string holds, and
 * any level may be null when unset.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 签到
 */
public class SignInBean extends TextBean {

    private SignInInfo data;

    public SignInInfo getData() {
        return data;
    }

    public void setData(SignInInfo data) {
        this.data = data;
    }

    public static class SignInInfo implements Serializable {

        private ArrayList<SignIn> signIns;

        public ArrayList<SignIn> getSignIns() {
            return signIns;
        }

        public void setSignIns(ArrayList<SignIn> signIns) {
            this.signIns = signIns;
        }

        public static class SignIn implements Serializable {

            private String date;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}

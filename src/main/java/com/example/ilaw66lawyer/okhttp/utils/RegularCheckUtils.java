/*
 * Holds boolean checks on phone and password text. The length checks return true when the length
 * fits (phone exactly 11, password 6 to 16); checkPassword and checkPasswordIsSimple return true
 * for a password with a character outside letters, digits and underscore, or one that repeats a
 * single character or has strictly ascending digits.
 */
package com.example.ilaw66lawyer.okhttp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularCheckUtils {

    // 检查手机号是否合法
    public static boolean isInvalidPhone(String phone) {
        if(phone.length() == 11){
            return true;
        }
        else return false;
    }

    // 检查密码长度是否合法
    public static boolean isInvalidPassword(String password) {
        if(password.length() >= 6 && password.length() <= 16){
            return true;
        }
        else return false;
    }

    //密码是否设置为纯数字或者字母
    public static boolean checkPassword(String password){
        Pattern pattern = Pattern.compile("^[A-Za-z0-9_]+$");
        Matcher matcher = pattern.matcher(password);
        // Empty input also gives true, since + needs at least one character; "abc_12" gives false,
        // "abc#12" gives true.
        return !matcher.matches();
    }

    // 6位数是否简单数字
    public static boolean checkPasswordIsSimple(String password){
        char[] arr = password.toCharArray();
        boolean sameChar = true;
        boolean increaseChar = true;

        for (int i = 0; i < arr.length; i++) {
            if ((i + 1) < arr.length) {
                if (sameChar && arr[i] != arr[i + 1]) {
                    sameChar = false;
                }

                if (increaseChar && Character.isDigit(arr[i]) && Character.isDigit(arr[i + 1])) {
                    int n1 = Character.getNumericValue(arr[i]);
                    int n2 = Character.getNumericValue(arr[i + 1]);
                    // Each adjacent pair must be digits rising by exactly one: "123456" stays
                    // true, "124" fails at the step from 2 to 4.
                    if ((arr[i] + 1) != arr[i + 1] || (arr[i] - 1) == arr[i + 1]) {
                        increaseChar = false;
                    }
                } else {
                    increaseChar = false;
                }
            } else {
                break;
            }
        }
        // Inputs of zero or one character skip every comparison and count as simple.
        if (sameChar) {
            return true;
        }
        if (increaseChar) {
            return true;
        }
        return false;
    }
}

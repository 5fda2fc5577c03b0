/*
 * Stand-alone helpers: a resend countdown on a TextView, phone and email format checks, an MD5 hex
 * digest and two-decimal price formatting.
 */
package cn.zenvazo.voicechanger.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleUtils {
    /**
     * secondTotal is multiplied by 1000, so it is in seconds. The view is disabled until the count
     * finishes.
     */
    public static void startTimer(
            final WeakReference<TextView> tvVerifyCode,
            final String defaultString,
            final int secondTotal,
            int secondInterval
            ) {
        // The view must still exist when the timer starts. Later callbacks only cancel the timer
        // if the view has been collected.
        tvVerifyCode.get().setEnabled(false);
        // The interval is shortened by 10 ms so ticks do not drift past whole seconds. Example:
        // secondTotal 60 and secondInterval 1 give a 60000 ms countdown that ticks every 990 ms.
        CountDownTimer timer = new CountDownTimer(secondTotal * 1000, secondInterval * 1000 - 10) {
            public void onTick(long millisUntilFinished) {
                if (tvVerifyCode.get() == null){
                    cancel();
                } else {
                    // Adds 15 ms before dividing, so a tick that lands slightly under a whole
                    // second still shows that second. For example, 58990 ms shows "59s".
                    tvVerifyCode.get().setText((millisUntilFinished + 10 + 5) / 1000 + "s");
                }
            }

            public void onFinish() {
                if (tvVerifyCode.get() == null){
                    cancel();
                } else {
                    tvVerifyCode.get().setEnabled(true);
                    tvVerifyCode.get().setText(defaultString);
                }

            }
        };
        timer.start();
    }


    public static boolean isMobile(String phone) {
        LogUtils.d("SimpleUtils", phone);
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Exactly 11 digits: a 1, then one of 3, 4, 5, 6, 7, 8 or 9, then nine more digits.
        // 13812345678 passes and 12812345678 fails.
        String phoneReg = "[1][3465789]\\d{9}";
        return phone.matches(phoneReg);
    }

    public static boolean isEmail(String email) {
        if (null==email || "".equals(email)) {
            return false;
        }
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"); // 正则表达式
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        }else {
            return false;
        }
    }

    public static String MD5(String string) {
        String result;
        if (TextUtils.isEmpty(string)) {
            result = "";
        } else {
            try {
                // Create MD5 Hash
                MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
                // Hashes the bytes in the platform's default charset, so the same text gives the
                // same digest only when that charset is the same.
                digest.update(string.getBytes());
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuilder builder = new StringBuilder();
                for (byte aMessageDigest : messageDigest) {
                    String hexString = Integer.toHexString(aMessageDigest & 0xFF);
                    if (hexString.length() == 1) {
                        // Pads single-digit bytes, so 0x0a becomes "0a" and the result always has
                        // 32 lowercase hex characters.
                        hexString = "0" + hexString;
                    }
                    builder.append(hexString);
                }
                result = builder.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * 获取该价格的字符串，保留两位小数
     * @param value
     * @return
     */
    public static String getStringPrice(double value){
        // Rounds the double's exact binary value half-down to two places, then formats it with a
        // leading zero and two decimals. For example, 3 becomes "3.00" and 0.5 becomes "0.50".
        BigDecimal b = new BigDecimal(value);
        value = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(value);
    }

}

/*
 * Sums OrderBill lists for quote totals, rounds and formats amounts, and checks order fields:
 * cancel cost, price ratios, warranty, and whether labour is charged. It also attaches input
 * filters to EditText fields. Every sum treats a null or empty list as 0 through listIsEmpty. The
 * filters are appended to those already on a field, not put in their place.
 */
package com.torlarex.base_lib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.torlarex.base_lib.model.enumtype.OrderOriginType;
import com.torlarex.base_lib.model.enumtype.OrderWarrantyType;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 价格计算与输入校验
 */
public class InvalidateUtils {

    public static boolean listIsEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 单价 x 数量 之和（材料、工费）
     */
    public static double calculateNoRatio(List<OrderBill> list) {
        // Example: bills (count 2, price 15.5) and (count 1.5, price 10) give 31.0 + 15.0 = 46.0;
        // the float count is widened to double before multiplying.
        double sum = 0;
        if (!listIsEmpty(list)) {
            for (OrderBill bill : list) {
                sum += bill.getCount() * bill.getPrice();
            }
        }
        return sum;
    }

    /**
     * 调价后的金额：单价 x 数量 之和再乘调价比例
     */
    public static double calculateWithRatio(List<OrderBill> list, float ratio) {
        // A ratio of 1 leaves the sum as it is. With sum 46.0 and ratio 0.9f the result is about
        // 41.4, but it is not rounded here; foramtNum does that.
        return calculateNoRatio(list) * ratio;
    }

    /**
     * 价格之和（其他费用，没有数量）
     */
    public static double calculatePrice(List<OrderBill> list) {
        double sum = 0;
        if (!listIsEmpty(list)) {
            for (OrderBill bill : list) {
                // Count is ignored here, so an entry with count 3 still adds its price only once.
                sum += bill.getPrice();
            }
        }
        return sum;
    }

    /**
     * 只计入已选中(settledOn == 1)的系统费用
     */
    public static double calculatePriceWithSelector(List<OrderBill> list) {
        double sum = 0;
        if (!listIsEmpty(list)) {
            for (OrderBill bill : list) {
                // Only exactly 1 counts; a settledOn of 0 or 2 is skipped.
                if (bill.getSettledOn() == 1) {
                    sum += bill.getPrice();
                }
            }
        }
        return sum;
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double foramtNum(double num) {
        // Going through String.valueOf rounds the printed value. For example, 2.675 becomes
        // "2.675" and rounds up to 2.68, whereas new BigDecimal(2.675) would hold 2.67499... and
        // give 2.67.
        return new BigDecimal(String.valueOf(num)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float keepPrecision(float num) {
        // Rounds a float the same way, from its printed form: 1.005f prints as "1.005" and gives
        // 1.01.
        return new BigDecimal(String.valueOf(num)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 去掉小数末尾的0，例如 12.50 -> "12.5"，12.0 -> "12"
     */
    public static String omitZero(double num) {
        // A double always prints with a fraction, so 12.0 becomes "12.0", which the String
        // overload then reduces to "12".
        return omitZero(String.valueOf(num));
    }

    public static String omitZero(String num) {
        try {
            // toPlainString keeps the result out of exponent form after the zeros are stripped:
            // 1000.00 gives "1000", not "1E+3".
            return new BigDecimal(num.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // Text that is not a number comes back unchanged. A null argument throws inside the
            // try, and null is returned.
            return num;
        }
    }

    /**
     * 取消费用是一个大于0的数字
     */
    public static boolean isValidCancelCast(String cost) {
        if (StringUtil.isBlank(cost)) {
            return false;
        }
        try {
            // Surrounding spaces are allowed. "0", "-5" and "abc" all give false, while "0.01"
            // gives true.
            return Double.parseDouble(cost.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidCancelCast(Order order) {
        // Applies the String check to the cost stored on the order.
        return isValidCancelCast(order.getCancelCost());
    }

    /**
     * 材料费或工费的调价比例不是1
     */
    public static boolean isSale(Order order) {
        // Compares each ratio with 1 exactly: a ratio of 0.9 on either side gives true, and 1 on
        // both sides gives false.
        return order.getPartRatio() != 1 || order.getRprojectRatio() != 1;
    }

    public static boolean isWarranty(Order order) {
        return order.getWarrantyType() == OrderWarrantyType.WARRANTY;
    }

    /**
     * 是否计入工费：订单已修好；个人订单还要求没有选中类型1的系统费用
     */
    public static boolean isTakeRpro(Order order) {
        // Any value other than exactly 1 means the order is not repaired, so no labour fee is
        // charged.
        if (order.getCompleteRepaired() != 1) {
            return false;
        }
        // Orders of any other origin skip the loop and always count labour once repaired.
        if (order.getType() == OrderOriginType.PERSONAL_ORDER && !listIsEmpty(order.getSystemBillList())) {
            for (OrderBill bill : order.getSystemBillList()) {
                // One settled fee of type 1 is enough to leave labour out; an unsettled one
                // (settledOn 0) does not.
                if (bill.getType() == 1 && bill.getSettledOn() == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 限制输入的字符数
     */
    public static void limitEditTextNum(EditText editText, int max) {
        // LengthFilter cuts pasted text down to fit instead of refusing it.
        addFilter(editText, new InputFilter.LengthFilter(max));
    }

    /**
     * 数量：最多两位整数、两位小数
     */
    public static void limitEditTextTwoNum(EditText editText) {
        // The whole resulting text must match. "12.34" passes, while "123" and "1.234" are
        // refused; an empty field and a trailing dot such as "12." also pass.
        addFilter(editText, new PatternFilter("\\d{0,2}(\\.\\d{0,2})?"));
    }

    /**
     * 金额：最多两位小数
     */
    public static void isValidTwoDecimal(EditText editText) {
        // There is no limit on integer digits: "12345.67" passes, while "1.234" is refused.
        addFilter(editText, new PatternFilter("\\d*(\\.\\d{0,2})?"));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        // The array is one longer, and the new filter goes last, so earlier filters such as a
        // maximum length keep working. Calling a limit method twice adds its filter twice.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * Rejects an edit whose resulting text does not match the pattern.
     */
    private static class PatternFilter implements InputFilter {
        private final Pattern pattern;

        PatternFilter(String regex) {
            pattern = Pattern.compile(regex);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text the field would hold after the edit: the part before dstart, the
            // inserted slice of source, and the part after dend. For example, typing "5" at the
            // end of "1.2" gives "1.25".
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Returning null keeps the edit as typed. Returning "" drops the inserted characters,
            // so a refused key press changes nothing.
            return pattern.matcher(result).matches() ? null : "";
        }
    }
}

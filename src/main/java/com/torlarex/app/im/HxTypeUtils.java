/*
 * Sorts integer message type codes into fixed sets. isTypeA and isTypeB test membership in two
 * lists, prizeOrPunish covers 102 to 104, and isBill and isServicePoint match one code each.
 * notAorB is true only for codes outside A, B, prize-or-punish and bill, so notAorB(107) is true
 * even though 107 is the service point code.
 */
package com.torlarex.app.im;

public class HxTypeUtils {


    public static boolean isTypeA(int type) {
        return type == 1 || type == 4 || type == 5 || type == 6 || type == 7
                || type == 10 || type == 11 || type == 19 || type == 21

                || type == 12 || type == 14 || type == 15 || type == 16

                || type == 20 || type == 22 || type == 23 || type == 24

                || type == 25 || type == 26 || type == 27

                || type == 30;

    }

    public static boolean isTypeB(int type) {
        // Code 20 is also listed in isTypeA, so both tests return true for it.
        return type == 8
                || type == 9
                || (type == 13 | type == 20)
                || type == 17
                || type == 18
                || type == 29;
    }


    /**
     * A,B 型之外的消息
     * @param type
     * @return
     */
    public static boolean notAorB(int type) {

        // Example: 13 is in B, so this returns false; 2 matches no set and returns true.
        boolean is=!isTypeA(type)&&!isTypeB(type)&&!prizeOrPunish(type)&&!isBill(type);
        return is;
    }

    public static boolean prizeOrPunish(int type){
        return type== 102
                || type== 103
                || type== 104;
    }

    public static boolean isBill(int type){
        return type == 105;
    }

    public static boolean isServicePoint(int type){
        return type== 107;
    }
}

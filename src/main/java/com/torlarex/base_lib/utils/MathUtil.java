package com.torlarex.base_lib.utils;

/**
 * 曲线计算等
 */


public class MathUtil {

    /**
     * @param start 开始值
     * @param end 结束值
     * @param factor 系数 高位
     * @param now x当前值
     * @param all x最大值
     * @return 当前位置的结果值
     * f(x)=(e2-e1)*(x/A)^B+e1;
     */
    public static double getMagicValue(double start,double end,double factor,double now,double all){
        // Example: now 5, all 10, factor 2 gives 0.25, so start 0 and end 100 return 25. When all
        // is 0 the ratio is infinite or NaN.
        double linen = (now/all);
        double pow = Math.pow(linen, factor);
        double result = ((end - start) * pow + start);
        return result;
    }
    public static float getMagicValue2(float xStart,float xEnd,float yStart,float yEnd,float nowX){
        // Works for a rising or falling x range and clamps to yStart or yEnd outside it.
        if(xStart < xEnd){
           if(nowX<xStart)return yStart;
            if(nowX > xEnd)return yEnd;
        }else{
            if(nowX>xStart) return yStart;
            if(nowX<xEnd) return yEnd;
        }
        // Example: xStart 0, xEnd 10, nowX 5, yStart 0, yEnd 100 returns 50.
        double linen = (xStart - nowX)/(xStart - xEnd);
        return  ((float) (yStart - (yStart - yEnd) * linen));
    }
}

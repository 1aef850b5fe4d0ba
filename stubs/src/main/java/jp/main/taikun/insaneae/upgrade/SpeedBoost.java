// Stand-in for the add-on's speed arithmetic.
package jp.main.taikun.insaneae.upgrade;

public class SpeedBoost {
    public static long saturatingMultiply(long value, long factor) {
        long high = Math.multiplyHigh(value, factor);
        long low = value * factor;
        if ((high == 0 && low >= 0) || (high == -1 && low < 0))
            return low;
        return (value < 0) == (factor < 0) ? Long.MAX_VALUE : Long.MIN_VALUE;
    }
}

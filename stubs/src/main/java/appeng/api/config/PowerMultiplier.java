// Stand-in for AE2's power multipliers; CONFIG is the configured one.
package appeng.api.config;

public enum PowerMultiplier {
    ONE, CONFIG;

    public double multiplier = 1.0;

    public double multiply(double power) {
        return power * this.multiplier;
    }

    public double divide(double power) {
        return power / this.multiplier;
    }
}

// Stand-in for AE2's condenser outputs and the power each needs.
package appeng.api.config;

public enum CondenserOutput {
    MATTER_BALLS(256), SINGULARITY(256000);

    public final int requiredPower;

    CondenserOutput(int requiredPower) {
        this.requiredPower = requiredPower;
    }
}

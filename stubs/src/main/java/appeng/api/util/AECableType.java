// Stand-in for AE2's cable types.
package appeng.api.util;

public enum AECableType {
    SMART
}

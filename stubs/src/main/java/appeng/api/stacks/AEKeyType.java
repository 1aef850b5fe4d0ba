// Stand-in for AE2's key types: items and fluids.
package appeng.api.stacks;

public final class AEKeyType {
    private static final AEKeyType ITEMS = new AEKeyType("ae2:i");
    private static final AEKeyType FLUIDS = new AEKeyType("ae2:f");
    private final String id;

    private AEKeyType(String id) {
        this.id = id;
    }

    public static AEKeyType items() {
        return ITEMS;
    }

    public static AEKeyType fluids() {
        return FLUIDS;
    }

    /**
     * A String here; AE2 returns a ResourceLocation.
     */
    public String getId() {
        return this.id;
    }
}

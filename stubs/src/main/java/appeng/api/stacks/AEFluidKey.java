// Stand-in for AE2's fluid key.
package appeng.api.stacks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

public final class AEFluidKey extends AEKey {
    public static final long AMOUNT_BUCKET = 1000;
    private final Fluid fluid;

    private AEFluidKey(Fluid fluid) {
        this.fluid = fluid;
    }

    public static AEFluidKey of(Fluid fluid) {
        return new AEFluidKey(fluid);
    }

    public Fluid getFluid() {
        return this.fluid;
    }

    @Override
    public long getAmountPerOperation() {
        return AMOUNT_BUCKET;
    }

    @Override
    public AEKeyType getType() {
        return AEKeyType.fluids();
    }

    @Override
    public Component getDisplayName() {
        // The display name here is the fluid's registry id as literal text; AE2 shows the fluid's
        // translated name.
        return Component.literal(String.valueOf(BuiltInRegistries.FLUID.getKey(this.fluid)));
    }

    @Override
    public void addDrops(long amount, List<ItemStack> drops, Level level, BlockPos pos) {
    }

    @Override
    protected CompoundTag toTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.FLUID.getKey(this.fluid).toString());
        return tag;
    }

    static AEFluidKey fromTag(CompoundTag tag) {
        Fluid fluid = BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id")));
        return fluid == null ? null : of(fluid);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEFluidKey other && other.fluid == this.fluid;
    }

    @Override
    public int hashCode() {
        return this.fluid.hashCode();
    }
}

// Stand-in for AE2's block entity base: ready once loaded into a level, saves through
// saveAdditional and loadTag, an optional custom name, and extra drops.
package appeng.blockentity;

import appeng.api.inventories.InternalInventory;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AEBaseBlockEntity extends BlockEntity {
    private Component customName;

    public AEBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    @Override
    public void onLoad() {
        // onReady runs at once from onLoad in this stub; AE2 queues it to run on a later tick.
        onReady();
    }

    public void onReady() {
    }

    @Override
    public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) {
    }

    @Override
    protected final void loadAdditional(CompoundTag data, HolderLookup.Provider registries) {
        loadTag(data, registries);
    }

    public void loadTag(CompoundTag data, HolderLookup.Provider registries) {
    }

    public void saveChanges() {
        setChanged();
    }

    public void setName(String name) {
        this.customName = name == null ? null : Component.literal(name);
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public Component getCustomName() {
        return this.customName;
    }

    public InternalInventory getSubInventory(ResourceLocation id) {
        return null;
    }

    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) {
    }

    public void clearContent() {
    }
}

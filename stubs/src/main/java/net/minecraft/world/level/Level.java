// Stand-in for a Minecraft level: game time, side, recipes, blocks with their block entities and
// tickers, and the items dropped when a block breaks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final List<ItemStack> droppedItems = new ArrayList<>();
    private final boolean clientSide;
    private final RecipeManager recipeManager = new RecipeManager();
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private long gameTime;
    private int changes;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return this.clientSide;
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public RecipeManager getRecipeManager() {
        return this.recipeManager;
    }

    public BlockState getBlockState(BlockPos pos) {
        // An unset position gives null here, unlike Minecraft, which returns air.
        return this.blocks.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        this.blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock)
            setBlockEntity(entityBlock.newBlockEntity(pos, state));
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        this.blocks.putIfAbsent(blockEntity.getBlockPos(), blockEntity.getBlockState());
        this.blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        blockEntity.setLevel(this);
        blockEntity.onLoad();
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // Unlike Minecraft, onRemove runs only when dropBlock is true, with a null new state, and
        // no loot is dropped.
        BlockState state = this.blocks.remove(pos);
        if (state == null)
            return false;
        if (dropBlock)
            state.onRemove(this, pos, null, false);
        this.blockEntities.remove(pos);
        return true;
    }

    public void blockEntityChanged(BlockPos pos) {
        // Counts calls for checking instead of marking the chunk unsaved as Minecraft does.
        this.changes++;
    }

    public int getChanges() {
        return this.changes;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        this.gameTime++;
        for (BlockEntity blockEntity : List.copyOf(this.blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
                if (ticker != null)
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        }
    }
}

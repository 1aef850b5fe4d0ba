// Stand-in for AE2's processing pattern data: sparse inputs and outputs, empty slots as null.
package appeng.crafting.pattern;

import appeng.api.stacks.GenericStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public record EncodedProcessingPattern(List<GenericStack> sparseInputs, List<GenericStack> sparseOutputs) {
    public static CompoundTag toTag(EncodedProcessingPattern pattern) {
        CompoundTag tag = new CompoundTag();
        tag.put("in", write(pattern.sparseInputs()));
        tag.put("out", write(pattern.sparseOutputs()));
        return tag;
    }

    public static EncodedProcessingPattern fromTag(CompoundTag tag) {
        return new EncodedProcessingPattern(read(tag.getList("in", Tag.TAG_COMPOUND)), read(tag.getList("out", Tag.TAG_COMPOUND)));
    }

    private static ListTag write(List<GenericStack> stacks) {
        ListTag list = new ListTag();
        stacks.forEach(stack -> list.add(GenericStack.writeTag(null, stack)));
        return list;
    }

    private static List<GenericStack> read(ListTag list) {
        List<GenericStack> stacks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            stacks.add(GenericStack.readTag(null, list.getCompound(i)));
        return stacks;
    }
}

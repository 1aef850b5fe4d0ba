// Stand-in for the add-on's ledger saving: each key with its amount as a decimal string.
package jp.main.taikun.insaneae.integration.aco;

import appeng.api.stacks.AEKey;

import java.math.BigInteger;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class PendingOutputNbt {
    public static CompoundTag save(PendingOutputLedger ledger, HolderLookup.Provider registries) {
        ListTag entries = new ListTag();
        ledger.snapshot().forEach((what, amount) -> {
            CompoundTag entry = new CompoundTag();
            entry.put("key", what.toTagGeneric(registries));
            entry.putString("amount", amount.toString());
            entries.add(entry);
        });
        CompoundTag tag = new CompoundTag();
        tag.put("entries", entries);
        return tag;
    }

    public static void load(PendingOutputLedger ledger, CompoundTag tag, HolderLookup.Provider registries) {
        ListTag entries = tag.getList("entries", Tag.TAG_COMPOUND);
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.getCompound(i);
            AEKey what = AEKey.fromTagGeneric(registries, entry.getCompound("key"));
            if (what != null)
                ledger.add(what, new BigInteger(entry.getString("amount")));
        }
    }
}

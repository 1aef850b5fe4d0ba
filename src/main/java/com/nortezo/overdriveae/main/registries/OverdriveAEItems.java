/*
 * Declares the mod's plain items under the "overdriveae" namespace. OverdriveAETabs copies every
 * entry of ITEMS into the creative tab.
 */
package com.nortezo.overdriveae.main.registries;

import com.nortezo.overdriveae.main.OverdriveAE;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OverdriveAEItems {
    public static final DeferredRegister.Items ITEMS
            = DeferredRegister.createItems(OverdriveAE.MODID);

    /**
     * registerSimpleItem builds a plain Item under this name. The holder resolves only after ITEMS
     * has been registered.
     */
    public static final DeferredItem<Item> OVERDRIVE_CRYSTAL
            = ITEMS.registerSimpleItem("overdrive_crystal");

    public static final DeferredItem<Item> PRINTED_OVERDRIVE_PROCESSOR
            = ITEMS.registerSimpleItem("printed_overdrive_processor");

    public static final DeferredItem<Item> OVERDRIVE_PROCESSOR
            = ITEMS.registerSimpleItem("overdrive_processor");
}

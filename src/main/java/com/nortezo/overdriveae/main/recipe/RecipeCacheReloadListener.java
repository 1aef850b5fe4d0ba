/*
 * Drops every cache held by RecipeCacheHolder on each resource reload; TestWorld triggers one
 * after it replaces the level's recipes.
 */
package com.nortezo.overdriveae.main.recipe;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import org.jetbrains.annotations.NotNull;

public class RecipeCacheReloadListener implements ResourceManagerReloadListener {

    @Override
    public void onResourceManagerReload(@NotNull ResourceManager resourceManager) {
        RecipeCacheHolder.clearAllCaches();
    }
}

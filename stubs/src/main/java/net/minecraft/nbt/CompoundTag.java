// Stand-in for Minecraft's NBT compound: a map from names to values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Tag value) {
        this.values.put(key, value);
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public void putLong(String key, long value) {
        this.values.put(key, value);
    }

    public void putDouble(String key, double value) {
        this.values.put(key, value);
    }

    public Set<String> getAllKeys() {
        return this.values.keySet();
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    public String getString(String key) {
        return this.values.get(key) instanceof String s ? s : "";
    }

    public int getInt(String key) {
        return this.values.get(key) instanceof Integer i ? i : 0;
    }

    public long getLong(String key) {
        return this.values.get(key) instanceof Long l ? l : 0L;
    }

    public double getDouble(String key) {
        return this.values.get(key) instanceof Double d ? d : 0D;
    }

    public CompoundTag getCompound(String key) {
        return this.values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * The type argument is ignored, while Minecraft returns an empty list when the stored list
     * holds another element type.
     */
    public ListTag getList(String key, int type) {
        return this.values.get(key) instanceof ListTag l ? l : new ListTag();
    }
}

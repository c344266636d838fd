// Stand-in of Minecraft: a registry mapping ids to values, in registration order.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();

    /**
     * A repeated id overwrites the earlier value here, where the game rejects duplicate keys.
     */
    public <V extends T> V register(Identifier id, V value) { entries.put(new ResourceKey<>(id), value); return value; }
    public Identifier getKey(T value) { for (var e : entries.entrySet()) if (e.getValue() == value) return e.getKey().identifier(); return null; }
    public T getValue(Identifier id) { return entries.get(new ResourceKey<T>(id)); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { return Collections.unmodifiableMap(entries).entrySet(); }
    public Holder<T> wrapAsHolder(T value) { return Holder.direct(value); }
}

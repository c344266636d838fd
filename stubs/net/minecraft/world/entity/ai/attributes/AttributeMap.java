// Stand-in of Minecraft: the attributes one entity has, with their values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, Double> values = new HashMap<>();

    public boolean hasAttribute(Holder<Attribute> attribute) { return values.containsKey(attribute.value()); }

    public double getValue(Holder<Attribute> attribute) {
        // Only values set here count; the game adds modifiers and falls back to the entity type's
        // defaults.
        Double v = values.get(attribute.value());
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        return v;
    }

    public void set(Holder<Attribute> attribute, double value) { values.put(attribute.value(), value); }
}

// Stand-in of Minecraft: a numeric property of living entities; only some are synced to clients.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final boolean syncable;

    public Attribute(String descriptionId, double defaultValue, boolean syncable) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; this.syncable = syncable; }

    public String getDescriptionId() { return descriptionId; }
    public double getDefaultValue() { return defaultValue; }
    public boolean isClientSyncable() { return syncable; }
}

// Stand-in of Minecraft: the key of a registry entry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {}

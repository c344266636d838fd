// Stand-in of Minecraft: the payload buffer that also knows the registries.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {}

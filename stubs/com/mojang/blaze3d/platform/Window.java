// Stand-in of Minecraft: the game window, by its handle and its GUI size.
package com.mojang.blaze3d.platform;

public record Window(long handle, int guiWidth, int guiHeight) {}

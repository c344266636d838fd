// Stand-in of Minecraft: text colours.
package net.minecraft;

/**
 * Only RED, unlike Minecraft's full set of chat colours.
 */
public enum ChatFormatting { RED }

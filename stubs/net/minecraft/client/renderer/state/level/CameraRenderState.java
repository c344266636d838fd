// Stand-in of Minecraft: the camera of a frame; poses are already relative to it.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}

// Stand-in of Minecraft: takes vertices and keeps them, transformed by their pose, with their colours.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class VertexConsumer {
    public record Vertex(Vector3f position, int color) {}

    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { vertices.add(new Vertex(pose.pose().transformPosition(new Vector3f(x, y, z)), 0)); return this; }
    public VertexConsumer setColor(int color) { vertices.add(new Vertex(vertices.removeLast().position(), color)); return this; }
}

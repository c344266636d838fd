// Stand-in of Minecraft: collects what entity renderers submit, so a run can report it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Component;

public class SubmitNodeCollector {
    public interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer buffer); }
    public record Geometry(RenderType type, List<VertexConsumer.Vertex> vertices) {}

    public final List<Geometry> geometry = new ArrayList<>();
    public final List<Component> nameTags = new ArrayList<>();

    public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
        VertexConsumer buffer = new VertexConsumer();
        // The game defers this call until the frame's features are drawn; here the renderer runs
        // at once into a fresh buffer.
        renderer.render(pose.last(), buffer);
        geometry.add(new Geometry(type, buffer.vertices));
    }

    public void submitNameTag(PoseStack pose, Component tag) { nameTags.add(tag); }
}

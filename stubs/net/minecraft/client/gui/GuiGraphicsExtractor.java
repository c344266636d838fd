// Stand-in of Minecraft: paints GUI fills, text and items into an image through its 2D pose, and keeps the
// texts it drew. A character is painted as a plain block, since no game font is loaded.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public record Text(String value, int color) {}

    public final List<Text> texts = new ArrayList<>();
    private final BufferedImage image;
    private final Graphics2D canvas;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); canvas = image.createGraphics(); }

    public Matrix3x2fStack pose() { return pose; }
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        Vector2f a = pose.transformPosition(new Vector2f(x0, y0)), b = pose.transformPosition(new Vector2f(x1, y1));
        canvas.setColor(new Color(color, true));
        canvas.fill(new Rectangle2D.Float(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y)));
    }

    public void text(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, color));
        for (int i = 0; i < text.length(); i++) if (!Character.isWhitespace(text.charAt(i))) fill(x + i * Font.ADVANCE, y + 1, x + i * Font.ADVANCE + 5, y + 8, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color); }
    public void centeredText(Font font, Component text, int x, int y, int color) { centeredText(font, text.getString(), x, y, color); }

    public void item(ItemStack item, int x, int y) {
        // Unlike the game, which draws the item's model, this records the hover name as text and
        // fills a 16-pixel square coloured from that name's hash.
        texts.add(new Text(item.getHoverName().getString(), -1));
        fill(x, y, x + 16, y + 16, 0xFF000000 | item.getHoverName().getString().hashCode());
    }

    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }
}

// Stand-in for Minecraft. With no screen, it writes down each text, codes stripped, at its pose's scale and place.
package net.minecraft.client.gui;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {

    private final Matrix3x2fStack pose = new Matrix3x2fStack(8);
    private final StringBuilder drawn = new StringBuilder();

    public int guiWidth() {
        return 320;
    }

    public int guiHeight() {
        return 240;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        drawn.append(String.format(java.util.Locale.ROOT, " \"%s\" x%.2f at (%.0f,%.0f)",
                text.replaceAll("§.", ""), pose.m00(), at.x, at.y));
    }

    public String drawn() {
        return drawn.toString();
    }
}

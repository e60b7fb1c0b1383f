// Stand-in for Minecraft. A key that counts its presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    private static final List<KeyMapping> ALL = new ArrayList<>();

    public final String name;
    public final int keyCode;
    public final Category category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    // A press of the key with this code: every mapping on it counts one click.
    public static void click(int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode == keyCode) mapping.clickCount++;
        }
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {

        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}

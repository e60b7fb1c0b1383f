// Stand-in for Minecraft. With no audio device, it prints the file that the namespace's sounds.json names.
package net.minecraft.client.sounds;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;

public class SoundManager {

    public void play(SoundInstance sound) {
        Identifier id = sound.getLocation();
        JsonObject event = null;
        try (Reader in = new InputStreamReader(SoundManager.class.getResourceAsStream(
                "/assets/" + id.namespace() + "/sounds.json"), StandardCharsets.UTF_8)) {
            event = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject(id.path());
        } catch (Exception e) {
            // No sounds.json in that namespace: the event is unknown.
        }
        if (event == null) {
            System.out.println("[sound] WARN Unable to play unknown soundEvent: " + id);
            return;
        }
        // Always the first listed file, where the game picks among a sound event's entries by
        // weight.
        String[] file = event.getAsJsonArray("sounds").get(0).getAsString().split(":", 2);
        System.out.println("[sound] play " + id + " -> assets/" + file[0] + "/sounds/" + file[1] + ".ogg");
    }

    public void stop(SoundInstance sound) {
        System.out.println("[sound] stop " + sound.getLocation());
    }
}

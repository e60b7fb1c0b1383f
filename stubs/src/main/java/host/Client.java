// The host's client, in the game's and Fabric Loader's place: the mod's entrypoints, events and input.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.commands.CommandBuildContext;

public class Client {

    private static final Minecraft mc = Minecraft.getInstance();
    private static final PlayerModel model = new PlayerModel();
    private static final AvatarRenderState state = new AvatarRenderState();
    private static int ticks = 0;

    public static void run(JsonObject mod) throws Exception {
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, new CommandBuildContext());
        }
        JsonObject lang = Launcher.readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        for (KeyMapping key : KeyMappingHelper.REGISTERED) {
            String category = "key.category." + key.category.id().toString().replace(':', '.');
            System.out.println("key " + (char) key.keyCode + ": " + translate(lang, key.name)
                    + " [" + translate(lang, category) + "]");
        }

        // The player joins a world.
        mc.player = new LocalPlayer(1);
        state.id = mc.player.getId();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            try {
                switch (words[0]) {
                    case "key" -> KeyMapping.click(words[1].toUpperCase(Locale.ROOT).charAt(0));
                    case "jump" -> mc.options.keyJump.setDown(true);
                    case "sneak" -> mc.options.keyShift.setDown(true);
                    case "camera" -> mc.options.setCameraType(CameraType.valueOf(words[1].toUpperCase(Locale.ROOT)));
                    case "tick" -> {
                        // tick N runs N ticks in a row; with no count, one.
                        for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) tick();
                    }
                    default -> {
                        if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown input: " + line);
                        // Commands run with an empty source, where Fabric's source gives access to
                        // the client, player and world.
                        dispatcher.execute(line.substring(1), new FabricClientCommandSource() {});
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    private static String translate(JsonObject lang, String key) {
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }

    // One client tick, then one frame; held keys are let go after it.
    private static void tick() {
        ticks++;
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(mc);
        }
        // The model is posed once per tick from a state holding only the player id, where the game
        // poses it each rendered frame.
        model.setupAnim(state);
        GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
            element.extractRenderState(gui, mc.getDeltaTracker());
        }
        System.out.println(String.format(Locale.ROOT,
                "tick %d camera %s leftArm %.2f %.2f %.2f rightArm %.2f %.2f %.2f body.y %.2f hud:%s",
                ticks, mc.options.getCameraType(), model.leftArm.xRot, model.leftArm.yRot, model.leftArm.zRot,
                model.rightArm.xRot, model.rightArm.yRot, model.rightArm.zRot, model.body.y, gui.drawn()));
        // Jump and sneak stay down for one tick only, where the game holds a key down until it is
        // released.
        mc.options.keyJump.setDown(false);
        mc.options.keyShift.setDown(false);
    }
}

// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public class KeyMappingHelper {

    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        // No duplicate check here; Fabric throws when a key mapping is registered twice.
        REGISTERED.add(keyMapping);
        return keyMapping;
    }
}

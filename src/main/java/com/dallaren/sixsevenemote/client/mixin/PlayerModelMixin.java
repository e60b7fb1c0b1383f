package com.dallaren.sixsevenemote.client.mixin;

import com.dallaren.sixsevenemote.client.EmoteManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the player model so the emote pose is applied on top of the vanilla pose.
 */
@Mixin(PlayerModel.class)
public class PlayerModelMixin {

    // This Inject runs after the vanilla animation runs so we can safely
    // override it with a new one.
    @Inject(
            method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V",
            at = @At("TAIL")
    )
    private void onSetupAnim(AvatarRenderState avatarRenderState, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();

        // Only animate the model of the local player
        if (mc.player == null || avatarRenderState.id != mc.player.getId()) {
            return;
        }

        EmoteManager manager = EmoteManager.getInstance();

        // Only animate while the emote is active
        if (!manager.isEmoting()) {
            return;
        }

        // Uses the game-time partial tick, the same source as the HUD overlay.
        float partialTicks = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);

        PlayerModel self = (PlayerModel) (Object) this;

        manager.applyModelAnimation(
                self.leftArm,
                self.rightArm,
                self.head,
                self.body,
                self.leftLeg,
                self.rightLeg,
                partialTicks
        );
    }
}

package com.dallaren.sixsevenemote.client;

import com.dallaren.sixsevenemote.SixSevenEmote;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Single shared state for the local player's emote, so only one emote runs at a time.
 */
public class EmoteManager {

    private static final EmoteManager INSTANCE = new EmoteManager();

    /**
     * At the standard 20 ticks per second this is 2.1 seconds.
     */
    public static final int DURATION_TICKS = 42;

    private boolean emoting = false;
    private int currentTick = 0;
    private CameraType previousCameraType = null;
    private SoundInstance activeSound = null;
    private boolean switchedCamera = false;

    private EmoteManager() {}

    public static EmoteManager getInstance() {
        return INSTANCE;
    }

    // Returns true while the emote is playing
    public boolean isEmoting() {
        return emoting;
    }

    public int getCurrentTick() {
        return currentTick;
    }

    // Returns the emote animation progress from 0.0 to 1.0
    public float getProgress(float partialTicks) {
        // Returns 0 when idle, so callers outside an emote get the start-of-animation value.
        if (!emoting) return 0.0f;
        float tickWithPartial = currentTick + partialTicks;
        // Example: tick 21 with partialTicks 0.5 gives 21.5 / 42 ≈ 0.51. The clamp stops the last
        // tick plus a partial tick from going past 1.
        return Math.clamp(tickWithPartial / DURATION_TICKS, 0.0f, 1.0f);
    }

    public void toggleEmote() {
        if (emoting) {
            stopEmote();
        } else {
            startEmote();
        }
    }

    public void startEmote() {
        Minecraft mc = Minecraft.getInstance();
        // With no player nothing changes and the emote stays off.
        if (mc.player == null) return;

        emoting = true;
        currentTick = 0;

        // Switch from first person to the front-facing third person camera
        if (mc.options.getCameraType() == CameraType.FIRST_PERSON) {
            previousCameraType = mc.options.getCameraType();
            mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
            switchedCamera = true;
        } else {
            previousCameraType = null;
            switchedCamera = false;
        }

        // Play the "Six Seven" sound effect
        try {
            activeSound = SimpleSoundInstance.forUI(SixSevenEmote.SIX_SEVEN_SOUND, 1.0f, 1.0f);
            mc.getSoundManager().play(activeSound);
        } catch (Exception e) {
            SixSevenEmote.LOGGER.warn("Failed to play six_seven sound: {}", e.getMessage());
        }
    }

    public void stopEmote() {
        // No-op when idle, so both tick and toggle can call this without double restores.
        if (!emoting) return;
        emoting = false;

        Minecraft mc = Minecraft.getInstance();

        // Restore camera if we switched it
        if (switchedCamera && previousCameraType != null) {
            // If the player picked another camera mid-emote, that choice is kept.
            if (mc.options.getCameraType() == CameraType.THIRD_PERSON_FRONT) {
                mc.options.setCameraType(previousCameraType);
            }
            previousCameraType = null;
            switchedCamera = false;
        }

        // Stop the sound clip if it is still playing
        if (activeSound != null) {
            try {
                // Failures while stopping are ignored so the reference below is still cleared.
                mc.getSoundManager().stop(activeSound);
            } catch (Exception ignored) {}
            activeSound = null;
        }
    }

    // Called at the end of every client tick
    public void tick() {
        if (!emoting) return;

        Minecraft mc = Minecraft.getInstance();

        // Cancel if the player is gone or dying
        if (mc.player == null || mc.player.isDeadOrDying()) {
            stopEmote();
            return;
        }

        // Cancel if the player jumps or sneaks
        if (mc.options.keyJump.isDown() || mc.options.keyShift.isDown()) {
            stopEmote();
            return;
        }

        // The counter only advances after the cancel checks, so a cancelled emote never reaches
        // its end.
        currentTick++;

        // tick() increments before this check, so the emote stops once the count reaches 42.
        if (currentTick >= DURATION_TICKS) {
            stopEmote();
        }
    }

    /**
     * Applies the 67 emote pose to the vanilla third-person player model. The mixin only will call this if this is a valid player with emote active
     * <p>
     * leftArm / rightArm – player arms.
     * head / body – rotated to get the head-bob and sway
     * leftLeg / rightLeg – given a slight knee flex
     * partialTicks – added to currentTick so the animation
     *                      interpolates correctly between game ticks.
     */
    public void applyModelAnimation(
            ModelPart leftArm,
            ModelPart rightArm,
            ModelPart head,
            ModelPart body,
            ModelPart leftLeg,
            ModelPart rightLeg,
            float partialTicks) {

        if (!emoting) return;

        // -- Progress and envelope -----------------------------------------
        float progress = getProgress(partialTicks);

        // Blend factor (0→1) – smoothly fades in at animation start (first 12%) and fades out
        // at the end (last 12%).  This prevents a jarring snap when the emote starts/ends.
        float envelope;
        float fade = 0.12f;
        // Example: progress 0.06 gives t = 0.5 and envelope 0.5 * 0.5 * (3 - 1) = 0.5.
        if (progress < fade) {
            // Ease-in: smoothstep from 0→1
            float t = progress / fade;
            envelope = t * t * (3f - 2f * t);
        } else if (progress > 1f - fade) {
            // Ease-out: smoothstep from 1→0
            float t = (1f - progress) / fade;
            // At progress 1, t is 0, so the last frame is fully the vanilla pose.
            envelope = t * t * (3f - 2f * t);
        } else {
            // Full effect in the middle of the animation
            envelope = 1f;
        }

        // -- Core oscillator -----------------------------------------------
        // 4 full cycles of the two-hand alternation over the full DURATION_TICKS window.
        // All "target" values below represent the peak extremes of each joint's oscillation.
        float cycles = 4f;
        // Example: progress 0.125 gives phi = π, one half cycle, where sin is 0 and both arms sit
        // at the base pitch.
        float phi = progress * cycles * (float) Math.PI * 2f;
        float sinVal = (float) Math.sin(phi);  // –1 … +1 driving the arm alternation
        float cosVal = (float) Math.cos(phi);  // For secondary arm motion (yaw and roll)

        // -- Arm animation -------------------------------------------------
        //
        // Base position: both arms reaching forward to chest height.
        //   We push to –1.45 rad (≈ –83°) so the hands come up to chest level.
        //
        // Outward orientation (zRot):
        //   Left  hand → around –0.32 rad
        //   Right hand → around +0.32 rad (mirror)
        //   This spreads the hands so they don't overlap mid-swing.
        //
        // Yaw tuck (yRot):
        //   Slightly toward the centerline to keep hands in front of the chest
        //   rather than flaring out to the sides.
        float baseChestPitch = -1.45f;  // upper-arm elevation: negative X = forward + up
        float armAmp = 0.50f;   // how far each arm swings above/below base
        // Example: with sin = 1 the left arm is at -1.95 and the right arm at -0.95.
        float targetLeftXRot = baseChestPitch - armAmp * sinVal; // left  arm: swings one way
        float targetRightXRot = baseChestPitch + armAmp * sinVal; // right arm: swings the other

        float tuckYaw = 0.38f;
        float targetLeftYRot = tuckYaw - 0.08f * cosVal;
        float targetRightYRot = -tuckYaw + 0.08f * cosVal;

        float targetLeftZRot = -0.32f + 0.12f * cosVal;
        float targetRightZRot = 0.32f - 0.12f * cosVal;

        // Blend the raw pose toward the emote target state based on envelope so they join in visually
        leftArm.xRot = leftArm.xRot  * (1f - envelope) + targetLeftXRot  * envelope;
        rightArm.xRot = rightArm.xRot * (1f - envelope) + targetRightXRot * envelope;
        leftArm.yRot = leftArm.yRot * (1f - envelope) + targetLeftYRot * envelope;
        rightArm.yRot = rightArm.yRot * (1f - envelope) + targetRightYRot * envelope;
        leftArm.zRot = leftArm.zRot * (1f - envelope) + targetLeftZRot * envelope;
        rightArm.zRot = rightArm.zRot * (1f - envelope) + targetRightZRot * envelope;

        // -- Body sway -----------------------------------------------------
        // Body sways gently left↔right; amplitude small to keep arms as the star.
        float bodySwayZ   = 0.06f * sinVal * envelope;
        float bodyTwistY  = 0.04f * sinVal * envelope;

        // Body and head changes are added to the current pose instead of blended. Scaling by
        // envelope makes them zero at both ends.
        body.zRot += bodySwayZ;
        body.yRot += bodyTwistY;

        // -- Head bob + stance sway ----------------------------------------
        // Head nods with the beat and tilts with the arm swing.
        // abs(sin(2·phi)) peaks four times per arm cycle.
        float headBob = 0.09f * (float) Math.abs(Math.sin(phi * 2f)) * envelope;
        float headTilt = -0.06f * sinVal * envelope;

        head.xRot += headBob;
        head.zRot += headTilt;

        // Slight body bob tied to the same 2× frequency as head bob
        float bodyDip = 0.45f * (float) Math.abs(Math.sin(phi * 2f)) * envelope;
        // This moves the body's position rather than rotating it. The largest shift is 0.45.
        body.y += bodyDip;

        // -- Leg stance -----------------------------------------
        // Small knee flex in time with the head bob.
        float kneeFlex = 0.05f * (float) Math.abs(Math.sin(phi * 2f)) * envelope;
        leftLeg.xRot  += kneeFlex;
        // The left leg bends forward by the full amount and the right leg bends back by half that.
        rightLeg.xRot -= kneeFlex * 0.5f;
    }
}

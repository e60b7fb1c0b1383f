// Stand-in for Minecraft.
package net.minecraft.client.model.player;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel {

    public final ModelPart head = new ModelPart();
    public final ModelPart body = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftLeg = new ModelPart();
    public final ModelPart rightLeg = new ModelPart();

    /**
     * Only resets each part; the game also poses them from the state.
     */
    public void setupAnim(AvatarRenderState state) {
        for (ModelPart part : new ModelPart[] {head, body, leftArm, rightArm, leftLeg, rightLeg}) {
            part.resetPose();
        }
    }
}

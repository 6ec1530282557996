// Stand-in for the boss mod's Lava Eater model: which animation each of the entity's animation states plays.
package net.miauczel.legendary_monsters.entity.client.Model;

import java.util.HashMap;
import java.util.Map;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Lava_eaterEntity;
import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationChannel.Targets;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.world.entity.AnimationState;

import org.joml.Vector3f;

public class Lava_eaterModel {
	public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(2.0F).m_232282_();
	public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(1.0F).m_232282_();
	public static final AnimationDefinition BITE = AnimationDefinition.Builder.m_232275_(1.5F).m_232282_();
	public static final AnimationDefinition SWIPE = AnimationDefinition.Builder.m_232275_(1.5F).m_232282_();
	public static final AnimationDefinition ROAR = AnimationDefinition.Builder.m_232275_(3.0F).m_232282_();
	/** The burrow grab: dig in, surface at 2.7 s, jaws shut on the target at 3.125 s, let go by 4.65 s. */
	public static final AnimationDefinition DIG = AnimationDefinition.Builder.m_232275_(6.0F)
		.m_232279_("body", new AnimationChannel(Targets.f_232251_, key(0.0F, 0.0F), key(2.7F, -20.0F), key(3.4167F, 10.0F), key(4.0F, 10.0F), key(4.4583F, 5.0F), key(6.0F, 0.0F)))
		.m_232279_("lowerhead", new AnimationChannel(Targets.f_232251_, key(0.0F, 0.0F), key(2.7F, 30.0F), key(3.0F, 45.0F), key(3.125F, 0.0F), key(5.0F, 0.0F)))
		.m_232279_("upperhead2", new AnimationChannel(Targets.f_232251_, key(0.0F, 0.0F), key(3.0F, -30.0F), key(3.125F, 0.0F)))
		.m_232279_("upperhead2", new AnimationChannel(Targets.POSITION, key(0.0F, 0.0F), key(4.0F, 1.0F)))
		.m_232282_();
	/** The definition each animation state was last given. */
	public final Map<AnimationState, AnimationDefinition> animated = new HashMap<>();

	public void setupAnim(Lava_eaterEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		animate(entity.idleAnimationState, IDLE, ageInTicks, 1.0F);
		animate(entity.walkAnimationState, WALK, ageInTicks, 1.0F);
		animate(entity.biteAnimationState, BITE, ageInTicks, 1.0F);
		animate(entity.swipeAnimationState, SWIPE, ageInTicks, 1.0F);
		animate(entity.roarAnimationState, ROAR, ageInTicks, 1.0F);
		animate(entity.digAnimationState, DIG, ageInTicks, 1.0F);
	}

	/** Records the definition the state plays; posing the model's parts is not modelled here. */
	protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed) {
		animated.put(state, definition);
	}

	private static Keyframe key(float seconds, float degrees) {
		return new Keyframe(seconds, new Vector3f(degrees, 0.0F, 0.0F), AnimationChannel.Interpolations.CATMULLROM);
	}
}

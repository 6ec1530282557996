// Stand-in for the boss mod's Hovering Hurricane: an animated boss whose gust hurts its target within reach.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CloudyTemple;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class HoveringHurricaneEntity extends IAnimatedMonster {
	public HoveringHurricaneEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	public void tick() {
		super.tick();
		updateWithAttack();
	}

	/** In attack state 1, a gust on its target within 4 blocks: 4 damage plus a tenth of the target's max health; the attack then ends. */
	public void updateWithAttack() {
		LivingEntity target = m_5448_();
		if (getAttackState() != 1 || target == null || m_20270_(target) > 4.0F) return;
		target.hurt(DamageSources.mobAttack(this), 4.0F + target.m_21233_() * 0.1F);
		setAttackState(0);
	}
}

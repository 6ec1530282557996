// Stand-in for the boss mod's Obliterator: grabs and area attacks with a health-based bonus, and its hurt checks.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheObliterator;

import java.util.List;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.miauczel.legendary_monsters.util.MathUtils;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Each attack hurts the living entities within its range by its damage plus a bonus; some cap the bonus at half the target's max health. */
public class TheObliteratorEntity extends IAnimatedMonster {
	public TheObliteratorEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	/** Takes no hit while its target is out of reach above it, nor from arrows and tridents. */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		boolean projectile = source.m_276093_(DamageTypes.f_268739_) || source.m_276093_(DamageTypes.f_268534_);
		return !isTargetCheesing(6.0F, 16.0F) && !projectile && super.hurt(source, amount);
	}

	/** Its target stands more than the given height above it, within the given distance. */
	public boolean isTargetCheesing(float height, float distance) {
		LivingEntity target = m_5448_();
		return target != null && target.m_20186_() - m_20186_() > height && m_20270_(target) < distance;
	}

	public float entityBasedHpDamage(LivingEntity target, float percent) {
		return MathUtils.entityBasedHpDamage(target, percent);
	}

	private List<LivingEntity> inRange(double range) {
		return getEntityLivingBaseNearby(range, range, range, range);
	}

	private void strike(LivingEntity target, float damage) {
		target.hurt(DamageSources.mobAttack(this), damage);
	}

	public void Grab(float range, float damage, int ticks, float hpDamage) {
		for (LivingEntity target : inRange(range)) strike(target, damage + Math.min(entityBasedHpDamage(target, hpDamage), target.m_21233_() / 2.0F));
	}

	public void PreGrab(float range, float arc, float damage, int ticks, float hpDamage) {
		for (LivingEntity target : inRange(range)) strike(target, damage + entityBasedHpDamage(target, hpDamage));
	}

	public void StraightLineAreaAttack(float range, float width, int ticks, float damage, float hpDamage, boolean knockback) {
		for (LivingEntity target : inRange(range)) strike(target, damage + entityBasedHpDamage(target, hpDamage));
	}

	public void StraightLineAreaAttack(float range, double width, float arc, int ticks, float damage, float hpDamage, boolean knockback, SoundEvent sound) {
		for (LivingEntity target : inRange(range)) strike(target, damage + entityBasedHpDamage(target, hpDamage));
	}

	public void AreaAttack(float range, float height, float arc, float damage, float hpDamage, int ticks, boolean stun, boolean knockback) {
		for (LivingEntity target : inRange(range)) strike(target, damage + Math.min(entityBasedHpDamage(target, hpDamage), target.m_21233_() / 2.0F));
	}

	public void SideAreaAttack(float range, float height, float arc, float offset, float damage, float hpDamage, int ticks, boolean stun, boolean knockback, SoundEvent sound, float pitch) {
		for (LivingEntity target : inRange(range)) strike(target, damage + entityBasedHpDamage(target, hpDamage));
	}

	public void SideAreaAttack(float range, float height, float arc, float offset, float yaw, float damage, float hpDamage, int ticks, boolean stun, boolean knockback, SoundEvent sound, float pitch) {
		for (LivingEntity target : inRange(range)) strike(target, damage + Math.min(entityBasedHpDamage(target, hpDamage), target.m_21233_() / 2.0F));
	}

	public void SideGrab(float range, float height, float arc, float offset, float damage, int ticks, SoundEvent sound, float hpDamage) {
		for (LivingEntity target : inRange(range)) strike(target, damage + entityBasedHpDamage(target, hpDamage));
	}
}

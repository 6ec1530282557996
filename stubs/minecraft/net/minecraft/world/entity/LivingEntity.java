// Stand-in for Minecraft's LivingEntity (with Forge's hooks): health, attributes, effects, shields, totems and travel.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

/**
 * Its attribute map holds only the health cap and armor, far fewer than Minecraft's. In hurt,
 * armor counts as if toughness were zero, and there is no enchantment, resistance or absorption
 * cut, no invulnerability time, knockback or shield wear, and no LivingHurtEvent or
 * LivingDamageEvent; die is empty, so no LivingDeathEvent. A totem saves only from the main hand
 * and clears effects without granting new ones. A shield blocks from the first tick of use.
 * m_7023_ adds input times speed to the motion with no gravity, drag or friction, and m_7301_
 * accepts every effect.
 */
public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes = new AttributeMap(Attributes.f_22276_, Attributes.ARMOR);
	private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
	private float health;
	protected float lastHurt;
	public float f_20883_;
	public float f_20884_;
	public float f_20885_;
	public float f_20886_;
	public ItemStack mainHand = ItemStack.EMPTY;
	private ItemStack useItem = ItemStack.EMPTY;
	protected boolean jumping;
	private float speed;
	private float xxa;
	private float yya;
	private float zza;

	protected LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
		health = m_21233_();
	}

	@Override
	protected void defineSynchedData() {
	}

	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.m_22146_(attribute);
	}

	public float m_21233_() {
		return (float) m_21051_(Attributes.f_22276_).getValue();
	}

	public float m_21223_() {
		return health;
	}

	public void m_21153_(float value) {
		health = Math.max(0.0F, Math.min(value, m_21233_()));
	}

	@Override
	public boolean m_6084_() {
		return !m_213877_() && health > 0.0F;
	}

	/** Forge posts LivingHealEvent first: a cancelled event heals nothing, and its amount is what heals. */
	public void m_5634_(float amount) {
		LivingHealEvent event = new LivingHealEvent(this, amount);
		if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) return;
		if (health > 0.0F) m_21153_(health + event.getAmount());
	}

	/**
	 * As Minecraft with Forge: LivingAttackEvent first, then a shield block (ShieldBlockEvent through
	 * ForgeHooks), armor unless the source bypasses it, and a totem save on a killing blow.
	 */
	public boolean hurt(DamageSource source, float amount) {
		if (m_9236_().m_5776_() || !m_6084_() || isInvulnerable()) return false;
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
		boolean blocked = false;
		if (amount > 0.0F && isDamageSourceBlocked(source)) {
			ShieldBlockEvent event = ForgeHooks.onShieldBlock(this, source, amount);
			if (!event.isCanceled()) {
				amount -= event.getBlockedDamage();
				blocked = true;
			}
		}
		if (!source.m_269533_(DamageTypeTags.f_268490_)) {
			float armor = (float) m_21051_(Attributes.ARMOR).getValue();
			amount *= 1.0F - Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / 2.0F)) / 25.0F;
		}
		lastHurt = amount;
		if (amount <= 0.0F) return !blocked;
		m_21153_(health - amount);
		if (health <= 0.0F && !useTotem(source)) die(source);
		return true;
	}

	private boolean useTotem(DamageSource source) {
		if (!mainHand.m_150930_(Items.f_42747_)) return false;
		if (MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, mainHand))) return false;
		mainHand.shrink(1);
		m_21153_(1.0F);
		m_21219_();
		return true;
	}

	protected void die(DamageSource source) {
	}

	/** Blocking with a shield toward the hit, for a source that does not bypass shields. */
	public boolean isDamageSourceBlocked(DamageSource source) {
		Vec3 from = source.getSourcePosition();
		if (source.m_269533_(DamageTypeTags.f_276146_) || !m_21254_() || from == null) return false;
		Vec3 toSelf = position().m_82546_(from);
		return new Vec3(toSelf.f_82479_, 0.0D, toSelf.f_82481_).normalize().dot(getViewVector()) < 0.0D;
	}

	public boolean m_21254_() {
		return useItem.m_150930_(Items.SHIELD);
	}

	public void startUsingItem(ItemStack stack) {
		useItem = stack;
	}

	public ItemStack m_21211_() {
		return useItem;
	}

	public void m_5810_() {
		useItem = ItemStack.EMPTY;
	}

	public boolean m_7301_(MobEffectInstance effect) {
		return true;
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return activeEffects.get(effect);
	}

	public boolean addEffect(MobEffectInstance effect) {
		return addEffect(effect, null);
	}

	/** As Forge: refused when the entity cannot take it, MobEffectEvent.Added before the map changes. */
	public boolean addEffect(MobEffectInstance effect, Entity source) {
		if (!m_7301_(effect)) return false;
		MobEffectInstance current = activeEffects.get(effect.m_19544_());
		MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, current, effect, source));
		if (current == null) {
			activeEffects.put(effect.m_19544_(), effect);
			onEffectAdded(effect, source);
			return true;
		}
		if (current.m_19558_(effect)) {
			onEffectUpdated(current, true, source);
			return true;
		}
		return false;
	}

	protected void onEffectAdded(MobEffectInstance effect, Entity source) {
		effect.m_19544_().addAttributeModifiers(this, attributes, effect.m_19564_());
	}

	protected void onEffectUpdated(MobEffectInstance effect, boolean refresh, Entity source) {
		if (refresh) {
			effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
			effect.m_19544_().addAttributeModifiers(this, attributes, effect.m_19564_());
		}
	}

	protected void onEffectRemoved(MobEffectInstance effect) {
		effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
	}

	public boolean removeEffect(MobEffect effect) {
		MobEffectInstance removed = activeEffects.remove(effect);
		if (removed != null) onEffectRemoved(removed);
		return removed != null;
	}

	public boolean m_21219_() {
		boolean any = !activeEffects.isEmpty();
		new ArrayList<>(activeEffects.keySet()).forEach(this::removeEffect);
		return any;
	}

	public java.util.Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	/** Forge's LivingTickEvent comes first; a cancelled one skips the tick. */
	@Override
	public void tick() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
		super.tick();
		new ArrayList<>(activeEffects.values()).forEach(effect -> {
			if (!effect.tick(this)) removeEffect(effect.m_19544_());
		});
		aiStep();
		f_20884_ = f_20883_;
		f_20886_ = f_20885_;
	}

	public void aiStep() {
		if (jumping) m_6135_();
		m_7023_(new Vec3(xxa, yya, zza));
	}

	public void m_7023_(Vec3 input) {
		m_6478_(MoverType.SELF, m_20184_().add(input.f_82479_ * speed, input.f_82480_ * speed, input.f_82481_ * speed));
	}

	public void m_6135_() {
		m_20334_(m_20184_().f_82479_, 0.42D, m_20184_().f_82481_);
	}

	protected void m_203347_(TagKey<Fluid> fluid) {
		m_20256_(m_20184_().add(0.0D, 0.04D, 0.0D));
	}

	public void m_6862_(boolean value) {
		jumping = value;
	}

	public void m_7910_(float value) {
		speed = value;
	}

	public void m_21570_(float value) {
		xxa = value;
	}

	public void m_21567_(float value) {
		yya = value;
	}

	public void m_21564_(float value) {
		zza = value;
	}
}

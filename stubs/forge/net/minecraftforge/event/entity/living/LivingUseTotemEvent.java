// Stand-in for Forge's LivingUseTotemEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Carries no hand, unlike Forge's, which also reports the hand holding the totem.
 */
public class LivingUseTotemEvent extends LivingEvent {
	private final DamageSource source;
	private final ItemStack totem;

	public LivingUseTotemEvent(LivingEntity entity, DamageSource source, ItemStack totem) {
		super(entity);
		this.source = source;
		this.totem = totem;
	}

	public DamageSource getSource() {
		return source;
	}

	public ItemStack getTotem() {
		return totem;
	}
}

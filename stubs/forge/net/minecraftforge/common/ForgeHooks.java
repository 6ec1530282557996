// Stand-in for Forge's ForgeHooks: the shield-block hook that LivingEntity.hurt calls.
package net.minecraftforge.common;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

public final class ForgeHooks {
	private ForgeHooks() {
	}

	public static ShieldBlockEvent onShieldBlock(LivingEntity blocker, DamageSource source, float blocked) {
		ShieldBlockEvent event = new ShieldBlockEvent(blocker, source, blocked);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}
}

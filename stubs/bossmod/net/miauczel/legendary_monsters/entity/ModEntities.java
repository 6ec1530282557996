// Stand-in for the boss mod's entity type registrations, under its legendary_monsters namespace.
package net.miauczel.legendary_monsters.entity;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem.Cloud_GolemEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheObliterator.TheObliteratorEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.AmbusherEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.Ancient_GuardianEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Chorusling.EndersentEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CloudyTemple.HoveringHurricaneEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Lava_eaterEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Withered_AbominationEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationFlameStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.Chorus_BombEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.CloudEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity;
import net.minecraft.world.entity.EntityType;

public final class ModEntities {
	public static final EntityType<TheObliteratorEntity> THE_OBLITERATOR = EntityType.register("legendary_monsters:the_obliterator", TheObliteratorEntity::new, 2.5F, 5.0F);
	public static final EntityType<AnnihilationBombEntity> ANNIHILATION_BOMB = EntityType.register("legendary_monsters:annihilation_bomb", AnnihilationBombEntity::new, 0.5F, 0.5F);
	public static final EntityType<AnnihilationBeamEntity> ANNIHILATION_BEAM = EntityType.register("legendary_monsters:annihilation_beam", AnnihilationBeamEntity::new, 0.5F, 0.5F);
	public static final EntityType<EndersentEntity> ENDERSENT = EntityType.register("legendary_monsters:endersent", EndersentEntity::new, 1.5F, 4.0F);
	public static final EntityType<Withered_AbominationEntity> WITHERED_ABOMINATION = EntityType.register("legendary_monsters:withered_abomination", Withered_AbominationEntity::new, 2.0F, 3.0F);
	public static final EntityType<Chorus_BombEntity> CHORUS_BOMB = EntityType.register("legendary_monsters:chorus_bomb", Chorus_BombEntity::new, 0.5F, 0.5F);
	public static final EntityType<HoveringHurricaneEntity> HOVERING_HURRICANE = EntityType.register("legendary_monsters:hovering_hurricane", HoveringHurricaneEntity::new, 1.5F, 3.0F);
	public static final EntityType<CloudEntity> CLOUD = EntityType.register("legendary_monsters:cloud", CloudEntity::new, 1.0F, 1.0F);
	public static final EntityType<AnnihilationFlameStrike> ANNIHILATION_FLAME_STRIKE = EntityType.register("legendary_monsters:annihilation_flame_strike", AnnihilationFlameStrike::new, 2.0F, 2.0F);
	public static final EntityType<Lava_eaterEntity> LAVA_EATER = EntityType.register("legendary_monsters:lava_eater", Lava_eaterEntity::new, 2.0F, 1.5F);
	public static final EntityType<AmbusherEntity> AMBUSHER = EntityType.register("legendary_monsters:ambusher", AmbusherEntity::new, 1.0F, 2.0F);
	public static final EntityType<Ancient_GuardianEntity> ANCIENT_GUARDIAN = EntityType.register("legendary_monsters:ancient_guardian", Ancient_GuardianEntity::new, 1.4F, 2.6F);
	public static final EntityType<Cloud_GolemEntity> CLOUD_GOLEM = EntityType.register("legendary_monsters:cloud_golem", Cloud_GolemEntity::new, 2.0F, 3.0F);
	public static final EntityType<EnergyBeamEntity> ENERGY_BEAM = EntityType.register("legendary_monsters:energy_beam", EnergyBeamEntity::new, 0.5F, 0.5F);

	private ModEntities() {
	}

	/** Loading this class registers the entity types above. */
	public static void register() {
	}
}

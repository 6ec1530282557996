/*
 * Builds the mod's Forge common config spec once, in a static initializer, with one group per boss
 * plus a general group, and keeps a handle for each switch. Rework, fix and shield switches are
 * public BooleanValue fields that other code reads directly, and ConfigPersistence reads and
 * writes them by their group-and-name path. Boss advantages are shared Advantage objects, each
 * mapping a boss id to its own switch, and are queried through the five *Enabled methods with the
 * entity in question. Those methods answer true for any entity without a switch, so an advantage
 * can only be turned off for bosses listed under it.
 */
package com.milevo.legendarynomore;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The common config, one group per boss plus the general switches. Reworks, fixes and shield
 * rules default to on; boss advantages default to off.
 */
public final class Config {
	/**
	 * Prepended to each setting's name to form its translation key. The key ignores the group, so
	 * ranged_retaliation in the ambusher and ancient_guardian groups both get
	 * legendarynomore.configuration.ranged_retaliation.
	 */
	private static final String PREFIX = "legendarynomore.configuration.";
	/**
	 * Declared first because static initializers run top to bottom, and the static block defines
	 * every setting through this builder.
	 */
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	/**
	 * Each advantage starts with an empty switch map that the static block fills per boss group,
	 * so these fields must sit above that block.
	 */
	private static final Advantage MAX_HEALTH_DAMAGE = new Advantage("max_health_damage",
		"Attacks deal extra damage based on the target's max health");
	private static final Advantage HEIGHT_PROTECTION = new Advantage("height_protection",
		"Ignores damage while its target keeps out of its reach (height cheesing)");
	private static final Advantage EFFECT_IMMUNITY = new Advantage("effect_immunity",
		"Refuses mob effects, potions and effect clouds");
	private static final Advantage EFFECT_CLEARING = new Advantage("effect_clearing",
		"Clears its mob effects every tick");
	private static final Advantage PROJECTILE_IMMUNITY = new Advantage("projectile_immunity",
		"Ignores damage from projectiles");

	public static final ForgeConfigSpec.BooleanValue SOUL_FRACTURE_REWORK;
	public static final ForgeConfigSpec.BooleanValue AMBUSHER_SHORT_ATTACK_RANGE;
	public static final ForgeConfigSpec.BooleanValue AMBUSHER_RANGED_RETALIATION;
	public static final ForgeConfigSpec.BooleanValue ANCIENT_GUARDIAN_RANGED_RETALIATION;
	public static final ForgeConfigSpec.BooleanValue ANCIENT_GUARDIAN_DISABLE_RETALIATION_WHILE_ATTACKING;
	public static final ForgeConfigSpec.BooleanValue CLOUD_CHARGE_COLLISION_HITBOX;
	public static final ForgeConfigSpec.BooleanValue CLOUD_LASER_DAMAGE_STUN;
	public static final ForgeConfigSpec.BooleanValue CLOUD_LASER_IGNORES_ARMOR;
	public static final ForgeConfigSpec.BooleanValue CLOUD_LASER_SHIELD_BLOCKING;
	public static final ForgeConfigSpec.BooleanValue CLOUD_NON_LASER_ARMOR;
	public static final ForgeConfigSpec.BooleanValue CLOUD_SLOW_LASER_TRACKING;
	public static final ForgeConfigSpec.BooleanValue ENDERSENT_REWORK;
	public static final ForgeConfigSpec.BooleanValue LAVA_EATER_BURROW_REWORK;
	public static final ForgeConfigSpec.BooleanValue OBLITERATOR_BOMB_SHIELD_BLOCKING;
	public static final ForgeConfigSpec.BooleanValue OBLITERATOR_LASER_SHIELD_BLOCKING;
	public static final ForgeConfigSpec SPEC;

	static {
		// Each push opens a group whose name becomes the first part of its settings' paths, e.g.
		// general.soul_fracture_rework. Every push needs a matching pop, or later groups would
		// nest inside this one.
		BUILDER.push("general");
		SOUL_FRACTURE_REWORK = define("soul_fracture_rework", true,
			"Soul Fracture cuts healing by 20% a level, stops it and refuses totems from level 5, instead of lowering max health");
		BUILDER.pop();

		BUILDER.push("ambusher");
		AMBUSHER_SHORT_ATTACK_RANGE = define("short_attack_range", true,
			"Starts its attack only within 3 blocks of the target and hits only within 3 blocks");
		AMBUSHER_RANGED_RETALIATION = define("ranged_retaliation", false,
			"Retaliates against projectiles and other indirect hits");
		BUILDER.pop();

		BUILDER.push("ancient_guardian");
		// Has the same name as the ambusher's switch and is kept apart only by its group, giving
		// the path ancient_guardian.ranged_retaliation.
		ANCIENT_GUARDIAN_RANGED_RETALIATION = define("ranged_retaliation", false,
			"Retaliates against projectiles and other indirect hits");
		ANCIENT_GUARDIAN_DISABLE_RETALIATION_WHILE_ATTACKING = define("disable_retaliation_while_attacking", true,
			"Does not retaliate while it is in one of its attacks");
		BUILDER.pop();

		BUILDER.push("annihilation_pursuer");
		// The boss id passed here must equal the entity's registry path for Advantage.enabled to
		// find the switch. The pushed group only shapes the file path.
		advantages("annihilation_pursuer", PROJECTILE_IMMUNITY);
		BUILDER.pop();

		BUILDER.push("cloud_golem");
		CLOUD_CHARGE_COLLISION_HITBOX = define("charge_collision_hitbox", true,
			"The charge hits only what touches the golem's hitbox, and may chain into a second charge");
		CLOUD_LASER_DAMAGE_STUN = define("laser_damage_stun", true,
			"Losing over a tenth of its max health while firing the laser stops it and stuns the golem");
		CLOUD_LASER_SHIELD_BLOCKING = define("laser_shield_blocking", true,
			"Shields can block the laser");
		CLOUD_NON_LASER_ARMOR = define("non_laser_armor", true,
			"Armor reduces the golem's other attacks");
		CLOUD_SLOW_LASER_TRACKING = define("slow_laser_tracking", true,
			"The laser turns toward its target at half speed");
		CLOUD_LASER_IGNORES_ARMOR = define("laser_ignores_armor", false,
			"The laser bypasses armor");
		// Five switches in the cloud_golem group, each named after its advantage, such as
		// cloud_golem.projectile_immunity, all off by default.
		advantages("cloud_golem", MAX_HEALTH_DAMAGE, HEIGHT_PROTECTION, EFFECT_IMMUNITY, EFFECT_CLEARING, PROJECTILE_IMMUNITY);
		BUILDER.pop();

		BUILDER.push("endersent");
		ENDERSENT_REWORK = define("smash_rework", true,
			"The smash hits a rectangle in front of it, locks its turning and faces the target after teleporting");
		BUILDER.pop();

		BUILDER.push("hovering_hurricane");
		advantages("hovering_hurricane", MAX_HEALTH_DAMAGE);
		BUILDER.pop();

		BUILDER.push("lava_eater");
		LAVA_EATER_BURROW_REWORK = define("burrow_rework", true,
			"The burrow grab holds its target for four hits, can be blocked by a shield and only aims at reachable players");
		advantages("lava_eater", MAX_HEALTH_DAMAGE);
		BUILDER.pop();

		BUILDER.push("posessed_paladin");
		advantages("posessed_paladin", MAX_HEALTH_DAMAGE);
		BUILDER.pop();

		BUILDER.push("possessed_paladin");
		advantages("possessed_paladin", MAX_HEALTH_DAMAGE, HEIGHT_PROTECTION);
		BUILDER.pop();

		BUILDER.push("shulker_mimic");
		advantages("shulker_mimic", MAX_HEALTH_DAMAGE, PROJECTILE_IMMUNITY);
		BUILDER.pop();

		BUILDER.push("the_obliterator");
		OBLITERATOR_BOMB_SHIELD_BLOCKING = define("bomb_shield_blocking", true,
			"Shields can block the bombs");
		OBLITERATOR_LASER_SHIELD_BLOCKING = define("laser_shield_blocking", true,
			"Shields can block the laser");
		advantages("the_obliterator", MAX_HEALTH_DAMAGE, HEIGHT_PROTECTION, PROJECTILE_IMMUNITY);
		BUILDER.pop();

		// Built only after every group has been defined and popped; a setting defined after this
		// would not belong to the spec.
		SPEC = BUILDER.build();
	}

	private Config() {
	}

	/**
	 * Each of these five methods asks one shared Advantage. For a hovering_hurricane,
	 * maxHealthDamageEnabled follows its switch, while projectileImmunityEnabled returns true
	 * because that boss has no such switch.
	 */
	public static boolean maxHealthDamageEnabled(Entity entity) {
		return MAX_HEALTH_DAMAGE.enabled(entity);
	}

	public static boolean heightProtectionEnabled(Entity entity) {
		return HEIGHT_PROTECTION.enabled(entity);
	}

	public static boolean effectImmunityEnabled(Entity entity) {
		return EFFECT_IMMUNITY.enabled(entity);
	}

	public static boolean effectClearingEnabled(Entity entity) {
		return EFFECT_CLEARING.enabled(entity);
	}

	public static boolean projectileImmunityEnabled(Entity entity) {
		return PROJECTILE_IMMUNITY.enabled(entity);
	}

	/**
	 * Attaches the comment and the translation key to the next value, then defines it with the
	 * given default under the group currently pushed.
	 */
	private static ForgeConfigSpec.BooleanValue define(String name, boolean defaultValue, String comment) {
		return BUILDER.comment(comment).translation(PREFIX + name).define(name, defaultValue);
	}

	/** Defines each advantage's switch (off by default) in the current group, for this boss id. */
	private static void advantages(String boss, Advantage... advantages) {
		// Adds this boss id to each advantage's map, with a switch defined in the current group. A
		// second call for the same boss and advantage replaces the earlier map entry.
		for (Advantage advantage : advantages) {
			advantage.switches.put(boss, define(advantage.name, false, advantage.comment));
		}
	}

	/**
	 * One boss advantage with its switch per boss, keyed by the boss's entity type id path in the
	 * legendary_monsters namespace.
	 */
	private record Advantage(String name, String comment, Map<String, ForgeConfigSpec.BooleanValue> switches) {
		/**
		 * Starts with a fresh mutable map so advantages can add switches after construction. The
		 * map itself is only filled, never replaced.
		 */
		Advantage(String name, String comment) {
			this(name, comment, new HashMap<>());
		}

		/** An entity without a switch here keeps the boss mod's behaviour. */
		boolean enabled(Entity entity) {
			// Gets the entity's registry id, whose namespace and path select the switch.
			ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
			// A null id, a namespace other than legendary_monsters, or a path with no switch all
			// leave value null.
			ForgeConfigSpec.BooleanValue value = id == null || !"legendary_monsters".equals(id.m_135827_())
				? null : switches.get(id.m_135815_());
			// A null value gives true, keeping the boss mod's behaviour; only a present switch set
			// to false turns the advantage off.
			return value == null || value.get();
		}
	}
}

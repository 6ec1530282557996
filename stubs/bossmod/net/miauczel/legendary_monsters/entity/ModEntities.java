// Stand-in for the boss mod's entity type registrations, under its legendary_monsters namespace.
package net.miauczel.legendary_monsters.entity;

public final class ModEntities {
	private ModEntities() {
	}

	/** Loading this class registers the entity types below. */
	public static void register() {
	}
}

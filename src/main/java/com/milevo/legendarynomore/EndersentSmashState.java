/*
 * Lets an entity define synced smash data and report whether the smash rework applies.
 */
package com.milevo.legendarynomore;

import net.minecraft.network.syncher.SynchedEntityData;

public interface EndersentSmashState {
	void legendaryNoMore$defineSmashData(SynchedEntityData data);

	boolean legendaryNoMore$smashReworkEnabled();
}

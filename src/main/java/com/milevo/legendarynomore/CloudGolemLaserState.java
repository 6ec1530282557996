package com.milevo.legendarynomore;

/**
 * Implemented by the Cloud Golem to hear its attack state changes and report a laser stun.
 */
public interface CloudGolemLaserState {
	void legendaryNoMore$attackStateChanged(int state);

	boolean legendaryNoMore$isLaserStunned();
}

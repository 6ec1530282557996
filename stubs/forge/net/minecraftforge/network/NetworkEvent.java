// Stand-in for Forge's NetworkEvent: holds the context a received message is handled in.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkEvent {
	/** What a handler knows of the message it handles, and the work it leaves for the main thread. */
	public static class Context {
		private final List<Runnable> work = new ArrayList<>();
		private boolean packetHandled;

		/** Queues the work for the receiver's main thread, which runs it once the handler returns. */
		public void enqueueWork(Runnable runnable) {
			work.add(runnable);
		}

		public void setPacketHandled(boolean packetHandled) {
			this.packetHandled = packetHandled;
		}

		/** Runs the queued work in order; called by the channel on the receiving main thread. */
		public void runQueuedWork() {
			work.forEach(Runnable::run);
			work.clear();
		}
	}
}

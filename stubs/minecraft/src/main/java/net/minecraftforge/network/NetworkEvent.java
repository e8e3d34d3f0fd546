/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        /** sender: the server player for client→server, null for server→client. */
        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        @Nullable public ServerPlayer getSender() { return sender; }

        /** The stand-in runs the work at once. */
        public java.util.concurrent.CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return java.util.concurrent.CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {}
    }
}

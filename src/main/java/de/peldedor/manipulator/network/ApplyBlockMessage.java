/*
 * Carries one block edit from a player to the server: the position, the block state the client
 * expects to find, the state it wants, and an optional block-entity tag for each. encode and
 * decode must keep the same five-field order, and handle passes the decoded values to
 * Editing.applyBlock.
 */
package de.peldedor.manipulator.network;

import de.peldedor.manipulator.server.Editing;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public record ApplyBlockMessage(BlockPos pos,
                                CompoundTag expectedState,
                                CompoundTag requestedState,
                                @Nullable CompoundTag expectedBe,
                                @Nullable CompoundTag requestedBe) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130079_(expectedState);
        buf.m_130079_(requestedState);
        buf.m_130079_(expectedBe);
        buf.m_130079_(requestedBe);
    }

    public static ApplyBlockMessage decode(FriendlyByteBuf buf) {
        return new ApplyBlockMessage(buf.m_130135_(), buf.m_130260_(), buf.m_130260_(),
                buf.m_130260_(), buf.m_130260_());
    }

    public void handle(ServerPlayer player) {
        // Decoded state tags can be null, and such a message is ignored without reply; null
        // block-entity tags are passed on as they are.
        if (expectedState == null || requestedState == null) return;
        Editing.applyBlock(player, pos, expectedState, requestedState, expectedBe, requestedBe);
    }
}

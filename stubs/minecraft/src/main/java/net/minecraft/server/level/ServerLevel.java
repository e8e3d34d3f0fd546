/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Host: spawn protection radius around x=z=0 (0 = off); ops may build inside. */
    public int spawnProtection;

    public ServerLevel() { super(false); }

    @Override public boolean m_7966_(Player player, BlockPos pos) {
        return spawnProtection <= 0 || player.m_20310_(2)
                || Math.max(Math.abs(pos.getX()), Math.abs(pos.getZ())) > spawnProtection;
    }
}

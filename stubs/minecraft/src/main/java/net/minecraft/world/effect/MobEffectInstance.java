/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.effect;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

public class MobEffectInstance {
    final MobEffect effect; final int duration, amplifier; final boolean ambient, visible, showIcon;
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }
    public boolean m_267577_() { return duration == -1; }
    /**
     * The host also writes the hidden effect and the factor data when present; this stub writes
     * only these six keys, so neither survives a save and load here.
     */
    public CompoundTag m_19555_(CompoundTag nbt) {
        nbt.m_128344_("Id", (byte) MobEffect.m_19459_(effect));
        nbt.m_128344_("Amplifier", (byte) amplifier);
        nbt.m_128405_("Duration", duration);
        nbt.m_128379_("Ambient", ambient);
        nbt.m_128379_("ShowParticles", visible);
        nbt.m_128379_("ShowIcon", showIcon);
        return nbt;
    }
    @Nullable public static MobEffectInstance m_19560_(CompoundTag nbt) {
        MobEffect e = MobEffect.m_19453_(nbt.m_128445_("Id") & 255);
        if (e == null) return null;
        boolean vis = !nbt.m_128425_("ShowParticles", 1) || nbt.m_128471_("ShowParticles");
        return new MobEffectInstance(e, nbt.m_128451_("Duration"), java.lang.Math.max(0, nbt.m_128445_("Amplifier")), nbt.m_128471_("Ambient"), vis,
            nbt.m_128425_("ShowIcon", 1) ? nbt.m_128471_("ShowIcon") : vis);
    }
}

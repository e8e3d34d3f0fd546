/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class BannerPattern {
    public static final BannerPattern BASE = reg("base", "b");
    static {
        String[] p = ("square_bottom_left bl square_bottom_right br square_top_left tl square_top_right tr stripe_bottom bs stripe_top ts "
            + "stripe_left ls stripe_right rs stripe_center cs stripe_middle ms stripe_downright drs stripe_downleft dls small_stripes ss "
            + "cross cr straight_cross sc triangle_bottom bt triangle_top tt triangles_bottom bts triangles_top tts diagonal_left ld "
            + "diagonal_up_right rd diagonal_up_left lud diagonal_right rud circle mc rhombus mr half_vertical vh half_horizontal hh "
            + "half_vertical_right vhr half_horizontal_bottom hhb border bo curly_border cbo gradient gra gradient_up gru bricks bri "
            + "globe glb creeper cre skull sku flower flo mojang moj piglin pig").split(" ");
        for (int i = 0; i < p.length; i += 2) reg(p[i], p[i + 1]);
    }
    final String hash;
    public BannerPattern(String hash) { this.hash = hash; }
    static BannerPattern reg(String id, String hash) { return BuiltInRegistries.f_256878_.register(id, new BannerPattern(hash)); }
    @Nullable public static Holder<BannerPattern> m_222700_(String hashname) {
        for (BannerPattern p : BuiltInRegistries.f_256878_) if (p.hash.equals(hashname)) return BuiltInRegistries.f_256878_.holder(p);
        return null;
    }
    public String m_58579_() { return hash; }
}

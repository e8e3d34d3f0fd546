/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

    public static <T> InteractionResultHolder<T> m_19090_(T type) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, type); }
    public static <T> InteractionResultHolder<T> m_19096_(T type) { return new InteractionResultHolder<>(InteractionResult.CONSUME, type); }
}

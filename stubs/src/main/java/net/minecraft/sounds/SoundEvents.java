// Stand-in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

/**
 * Four sounds only, where the game's class has all.
 */
public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("entity.experience_orb.pickup");
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent("entity.player.levelup");
    public static final SoundEvent VILLAGER_NO = new SoundEvent("entity.villager.no");
    public static final SoundEvent PLAYER_ATTACK_NODAMAGE = new SoundEvent("entity.player.attack.nodamage");

    private SoundEvents() {
    }
}

// Stand-in for the server: the enchantments the plug-in reads.
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment DIG_SPEED = new Enchantment();
    private Enchantment() {}
}

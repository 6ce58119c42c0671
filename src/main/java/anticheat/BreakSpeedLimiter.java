package anticheat;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.BlockBreakEvent;

public final class BreakSpeedLimiter extends EventModule {
    private HashMap<Material, ArrayList<BreakTier>> tiers = new HashMap<Material, ArrayList<BreakTier>>();
    private static final String[] strings;

    // Decodes the packed string table: length-prefixed chunks, each XOR-ed with a 7-step key.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String packed = "HNtw\u0012\rx\\Jzk\u0008\u0014}sTX(}P?cW\\.6\u0011~gOV?}\u0003PS~";
        int packedLength = packed.length();
        int chunkLength = 12;
        int offset = -1;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 7) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 1;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 51;
                        break;
                    case 4:
                        key = 77;
                        break;
                    case 5:
                        key = 93;
                        break;
                    default:
                        key = 49;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
            } else if (!secondBlock) {
                secondBlock = true;
                packed = "?lH\u0013\";\u0011\u0003PS~\u000eHNtw\u0008\u0013nOHxx\u000c\u0005t\u0014?lH\u0013#8T{d_\u001fm-Tq`WG4}\u0003?lH";
                packedLength = packed.length();
                chunkLength = 7;
                offset = -1;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    public BreakSpeedLimiter() {
        super(Config.FAST_BREAK);
    }

    @Override
    public final void tick() {
        ArrayList<BreakTier> diamondTiers = new ArrayList<BreakTier>();
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 0, 900L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 1, 750L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 2, 650L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 3, 550L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 4, 500L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 5, 450L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 6, 400L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 7, 400L));
        diamondTiers.add(new BreakTier(BlockCategory.HARD, 8, 400L));
        this.tiers.put(Material.DIAMOND_PICKAXE, diamondTiers);
        
        ArrayList<BreakTier> ironTiers = new ArrayList<BreakTier>();
        ironTiers.add(new BreakTier(BlockCategory.HARD, 0, 1050L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 1, 900L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 2, 750L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 3, 600L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 4, 500L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 5, 450L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 6, 450L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 7, 400L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 8, 400L));
        ironTiers.add(new BreakTier(BlockCategory.HARD, 9, 400L));
        this.tiers.put(Material.IRON_PICKAXE, ironTiers);

        ArrayList<BreakTier> primaryTiers = new ArrayList<BreakTier>();
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 0, 1550L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 1, 1400L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 2, 1200L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 3, 1000L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 4, 850L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 5, 700L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 6, 650L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 7, 550L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 8, 500L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 9, 500L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 10, 450L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 11, 450L));
        primaryTiers.add(new BreakTier(BlockCategory.HARD, 12, 400L));
        try {
            this.tiers.put(Material.valueOf(strings[0]), primaryTiers);
        } catch (Exception ex) {
            this.tiers.put(Material.getMaterial(strings[5]), primaryTiers);
        }

        ArrayList<BreakTier> stoneTiers = new ArrayList<BreakTier>();
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 0, 1450L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 1, 1050L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 2, 800L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 3, 650L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 4, 550L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 5, 450L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 6, 450L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 7, 400L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 8, 400L));
        stoneTiers.add(new BreakTier(BlockCategory.HARD, 9, 400L));
        this.tiers.put(Material.STONE_PICKAXE, stoneTiers);
    }

    @Override
    public final void onBlockBreak(BlockBreakEvent event) {
        if (!Config.FAST_BREAK.isEnabled()) return;
        if (event.getPlayer().hasPermission(Config.FAST_BREAK.getPermission())) return;
        if (event.getPlayer().getGameMode() == GameMode.CREATIVE) return;
        CheckData session = SessionRegistry.getSession(event.getPlayer());
        long elapsed = System.currentTimeMillis() - session.lastBlockBreak;
        int efficiency = event.getPlayer().getInventory().getItemInHand().getEnchantmentLevel(Enchantment.DIG_SPEED);
        Material heldItem = event.getPlayer().getInventory().getItemInHand().getType();
        if (this.tiers.containsKey(heldItem)) {
            BreakTier validTier = null;
            for (BreakTier tier : this.tiers.get(heldItem)) {
                if (tier.efficiency != efficiency) continue;

                int blockCategory = event.getBlock().getType().name().contains(strings[4]) ? BlockCategory.HARD : BlockCategory.SOFT;
                if (tier.category == blockCategory) {
                    validTier = tier;
                    break;
                }
            }

            if (validTier != null) {
                // Too-fast breaks add the shortfall (at most 100 ms) to the penalty, normal ones let it decay.
                if (elapsed < validTier.delay) {
                    long diff = validTier.delay - elapsed;
                    if (diff > 100L) {
                        diff = 100L;
                    }

                    session.penalty += diff;
                    if (session.penalty > 150L) {
                        ActionResult actionResult = CheckData.evaluate(event.getPlayer(), Config.FAST_BREAK);
                        if (actionResult.shouldCancel()) {
                            event.setCancelled(true);
                        }

                        CooldownManager.applyCooldown(new Message(Config.FAST_BREAK, event.getPlayer().getName(), -1, strings[1] + elapsed + strings[3] + validTier.delay + strings[6] + session.penalty + strings[7], 1), actionResult.shouldNotify());
                        session.penalty = 150L;
                    }
                } else {
                    session.penalty -= 50L;
                    if (session.penalty < 0L) {
                        session.penalty = 0L;
                    }
                }
            }
        }

        if (event.getBlock().getType().name().contains(strings[2])) {
            session.lastBlockBreak = System.currentTimeMillis();
        }

    }

    private static int categoryOf(Material material) {
        return material.name().contains(strings[2]) ? BlockCategory.HARD : BlockCategory.SOFT;
    }

    final class BreakTier {
        int category;
        int efficiency;
        long delay;

        BreakTier(int category, int efficiency, long delay) {
            this.category = category;
            this.efficiency = efficiency;
            this.delay = delay;
        }
    }

    static final class BlockCategory {
        public static final int HARD = 1;
        public static final int SOFT = 2;
        private static final int[] values = new int[]{HARD, SOFT};

        public static int[] values() {
            return values.clone();
        }
    }
}
